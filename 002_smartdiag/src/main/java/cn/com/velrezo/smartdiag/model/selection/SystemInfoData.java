/*
 * Groups the vehicle, ECU family and ECU name data that describe one system. DataMappingManager
 * returns a list of these for a chosen model and model year, taken from that year's single XML
 * configuration.
 */
package cn.com.velrezo.smartdiag.model.selection;

public class SystemInfoData {
	private VehicleInfoData mVehInfoData;
	private ECUFamilyInfoData mECUFamInfoData;
	private ECUNameInfoData mECUNameInfoData;
	
	/**
	 * Leaves all three parts null until the setters fill them, so callers of the getters must
	 * allow for null.
	 */
	public SystemInfoData() {}
	
	public SystemInfoData(VehicleInfoData vid, ECUFamilyInfoData ecufid, ECUNameInfoData ecuninfodata) {
		mVehInfoData = vid;
		mECUFamInfoData = ecufid;
		mECUNameInfoData = ecuninfodata;
	}

	public VehicleInfoData getVehInfoData() {
		return mVehInfoData;
	}

	public void setVehInfoData(VehicleInfoData mVehInfoData) {
		this.mVehInfoData = mVehInfoData;
	}

	public ECUFamilyInfoData getECUFamInfoData() {
		return mECUFamInfoData;
	}

	public void setECUFamInfoData(ECUFamilyInfoData mECUFamInfoData) {
		this.mECUFamInfoData = mECUFamInfoData;
	}

	public ECUNameInfoData getECUNameInfoData() {
		return mECUNameInfoData;
	}

	public void setECUNameInfoData(ECUNameInfoData mECUNameInfoData) {
		this.mECUNameInfoData = mECUNameInfoData;
	}
	
	/**
	 * Each part is printed through its own toString, or as "null" when it is unset.
	 */
	@Override
	public String toString() {
		return "SystemInfoData=[mVehInfoData="+mVehInfoData+", mECUFamInfoData="+mECUFamInfoData+", mECUNameInfoData="+mECUNameInfoData+"]";
	}
}
