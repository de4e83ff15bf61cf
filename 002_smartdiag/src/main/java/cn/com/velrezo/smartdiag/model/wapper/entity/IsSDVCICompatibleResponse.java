/*
 * Carries the firmware and bootloader ranges as min and max strings, plus curFM, curBL, updateCode
 * and BLCode. Every field is plain storage, and nothing here compares versions or derives the two
 * codes. The filling code sets each value separately, so any field that is not set keeps its
 * default.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

public class IsSDVCICompatibleResponse extends WrapperResponse {

	private static final long serialVersionUID = -4548736257951785624L;

	private String suitableFirmwareMin;
	private String suitableFirmwareMax;
	private String suitableBootloaderMin;
	private String suitableBootloaderMax;

	/**
	 * Both strings stay null until their setters run.
	 */
	private String curFM;
	private String curBL;

	/**
	 * Both int codes default to 0 until set, so a 0 cannot show whether a value was ever written.
	 */
	private int updateCode;
	private int BLCode;

	public int getUpdateCode() {
		return updateCode;
	}

	public void setUpdateCode(int updateCode) {
		this.updateCode = updateCode;
	}

	public int getBLCode() {
		return BLCode;
	}

	public void setBLCode(int bLCode) {
		BLCode = bLCode;
	}

	public String getSuitableFirmwareMin() {
		return suitableFirmwareMin;
	}

	public void setSuitableFirmwareMin(String suitableFirmwareMin) {
		this.suitableFirmwareMin = suitableFirmwareMin;
	}

	public String getSuitableFirmwareMax() {
		return suitableFirmwareMax;
	}

	public void setSuitableFirmwareMax(String suitableFirmwareMax) {
		this.suitableFirmwareMax = suitableFirmwareMax;
	}

	public String getSuitableBootloaderMin() {
		return suitableBootloaderMin;
	}

	public void setSuitableBootloaderMin(String suitableBootloaderMin) {
		this.suitableBootloaderMin = suitableBootloaderMin;
	}

	public String getSuitableBootloaderMax() {
		return suitableBootloaderMax;
	}

	public void setSuitableBootloaderMax(String suitableBootloaderMax) {
		this.suitableBootloaderMax = suitableBootloaderMax;
	}

	public String getCurFM() {
		return curFM;
	}

	public void setCurFM(String curFM) {
		this.curFM = curFM;
	}

	public String getCurBL() {
		return curBL;
	}

	public void setCurBL(String curBL) {
		this.curBL = curBL;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		return sb.toString();
	}
}
