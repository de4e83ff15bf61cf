package cn.com.velrezo.smartdiag.model.vin;

import java.util.Map;

/**
 * The <code>IVINClassification</code> interface must be implemented by classes representing a given <code>VIN</code> classification algorithm.
 * For example, in the case of the ISO3779 classification, a class implementing this interface will parse the <code>VIN</code> string to get the <code>WMI</code>, <code>VDS</code> and <code>VIS</code> part. 
 * 
 * 
 * @see VINClassification, IVINComponent, VINComponent, StandardVINComponent, ManufacturerVINComponent, VINClassificationMatching
 */
public interface IVINClassification {
	
	/*
	 * IVINClassification interface
	 */
	
	public void setVIN(VIN pVIN);
	
	/**
	 * Checks if the inputed <code>VIN</code> fits the classification represented by the object implementing the <code>IVINClassification</code> interface.
	 * @return The matching level between the <code>VIN</code> and the classification.
	 */
	VINClassificationMatching checkForVIN();
	
	/**
	 * Returns the information embedded in the <code>VIN</code> according to the classification the implementer of <code>IVINClassification</code> represents.
	 * @return A map containing the different informations, as <code>VINInfoType</code> keys and <code>VINInfo</code> values.
	 */
	Map<VINInfoType, VINInfo> getVINInformation();
	
}
