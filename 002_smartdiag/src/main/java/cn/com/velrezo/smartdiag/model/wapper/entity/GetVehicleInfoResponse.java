package cn.com.velrezo.smartdiag.model.wapper.entity;

/**
 * The OBD network found and the VIN read; both null until set.
 */
public class GetVehicleInfoResponse extends WrapperResponse {

	private static final long serialVersionUID = 4920371856602214379L;

	private String obdLine;
	private String vin;

	public String getObdLine() {
		return obdLine;
	}

	public void setObdLine(String obdLine) {
		this.obdLine = obdLine;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
