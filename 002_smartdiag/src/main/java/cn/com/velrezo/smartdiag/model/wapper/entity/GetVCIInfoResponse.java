/*
 * Carries two version strings, bootloader and VCI, each stored exactly as given and null until
 * set.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

public class GetVCIInfoResponse extends WrapperResponse{
	
	private static final long serialVersionUID = -543721260429795188L;
	private String bootLoadVesion;
	private String VCIVersion;
	/**
	 * Returns the value written by setBootLoadVesion.
	 */
	public String getBootloaderVersion() {
		return bootLoadVesion;
	}
	public void setBootLoadVesion(String bootLoadVesion) {
		this.bootLoadVesion = bootLoadVesion;
	}
	public String getVCIVersion() {
		return VCIVersion;
	}
	/**
	 * Writes the field read by getVCIVersion.
	 */
	public void setVCIVesion(String VCIVesion) {
		VCIVersion = VCIVesion;
	}
	
	

}
