/*
 * Describes a WMI entry that holds exactly one VINString and matches a queried WMI only when it
 * equals that value; the name, label and id are kept by the WMIEntry superclass.
 */
package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.smartdiag.model.vin.VINString;

public class WMISingleEntry extends WMIEntry {
	private VINString mWMIEntry;

	public WMISingleEntry(String unlocalizedName, int id, VINString wmi) {
		super(unlocalizedName, id);
		this.mWMIEntry = wmi;
	}

	public WMISingleEntry(String unlocalizedName, String localizedDisplayLabel, int id,
			VINString wmi) {
		super(unlocalizedName, localizedDisplayLabel, id);
		this.mWMIEntry = wmi;
	}
	public VINString getWMIEntry() {
		return this.mWMIEntry;
	}

	@Override
	public boolean isWMIMatching(VINString wmi) {
		// Matching is a plain equals call on the stored VINString, so it depends entirely on how
		// VINString defines equality.
		return this.mWMIEntry.equals(wmi);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the superclass hash and folds in the stored VINString, using 0 when it is
		// null, so the WMI counts in the hash just as it does in equals.
		int result = super.hashCode();
		result = prime * result
				+ ((this.mWMIEntry == null) ? 0 : this.mWMIEntry.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// The exact-class check means a WMISingleEntry never equals an instance of another class,
		// even one that super.equals accepts.
		if (getClass() != obj.getClass()) {
			return false;
		}
		WMISingleEntry other = (WMISingleEntry) obj;
		if (this.mWMIEntry == null) {
			if (other.mWMIEntry != null) {
				return false;
			}
		} else if (!this.mWMIEntry.equals(other.mWMIEntry)) {
			return false;
		}
		return true;
	}
}
