/*
 * Carries a compatible range of web versions, as minimum and maximum strings, along with the
 * current web version. Versions are only stored here; nothing parses or compares them.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

public class IsSDCloudCompatibleResponse extends WrapperResponse {

	private static final long serialVersionUID = -4548736257951785624L;

	private String suitableWebMin;
	private String suitableWebMax;
	private String curWebVersion;

	public String getSuitableWebMin() {
		return suitableWebMin;
	}

	public void setSuitableWebMin(String suitableWebMin) {
		this.suitableWebMin = suitableWebMin;
	}

	public String getSuitableWebMax() {
		return suitableWebMax;
	}

	public void setSuitableWebMax(String suitableWebMax) {
		this.suitableWebMax = suitableWebMax;
	}

	public String getCurWebVersion() {
		return curWebVersion;
	}

	public void setCurWebVersion(String curWebVersion) {
		this.curWebVersion = curWebVersion;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("code = ").append(this.getCode()).append("#");
		sb.append(" suitableWebMin = ").append(suitableWebMin);
		sb.append(" suitableWebMax = ").append(suitableWebMax);
		sb.append(" curWebVersion = ").append(curWebVersion);
		return sb.toString();
	}
}
