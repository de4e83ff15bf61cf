/*
 * ManufacturerVINComponent holding the VDS slice, characters 4 to 9, as ISO3779Classification
 * builds it.
 */
package cn.com.velrezo.smartdiag.model.vin;

public class VDS extends ManufacturerVINComponent {

	public VDS(VINString pRawCompString) {
		super(pRawCompString);
	}

}
