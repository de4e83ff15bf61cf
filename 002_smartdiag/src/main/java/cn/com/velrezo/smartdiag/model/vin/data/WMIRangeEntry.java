/*
 * WMI entry that matches a VIN string when VINAlphabet places the string within the entry's one
 * stored range. Equality and hash extend those of the base entry with that range.
 */
package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.smartdiag.model.vin.VINAlphabet;
import cn.com.velrezo.smartdiag.model.vin.VINString;
import cn.com.velrezo.smartdiag.model.vin.VINStringRange;

public class WMIRangeEntry extends WMIEntry{
	private VINStringRange mWMIRange;	
	
	public WMIRangeEntry(String unlocalizedName,int id,VINStringRange wmiRange){
		// This constructor passes no label, so the display name stays null until a setter from
		// LocalizedDataObject is called.
		super(unlocalizedName,id);
		mWMIRange = wmiRange;
	}
	
	public WMIRangeEntry(String unlocalizedName,String localizedDisplayLabel,
			int id,VINStringRange wmiRange){
		super(unlocalizedName,localizedDisplayLabel,id);
		mWMIRange = wmiRange;
	}
	
	public VINStringRange getWMIRange(){
		return mWMIRange;
	}

	@Override
	public boolean isWMIMatching(VINString vinString){
		// Matching rests entirely on VINAlphabet.isWithinRange with the stored range.
		return VINAlphabet.isWithinRange(vinString,mWMIRange);
	}
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=super.hashCode();
		result=prime * result
				+((mWMIRange==null) ? 0 : mWMIRange.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj){
		if (this == obj){
			return true;
		}
		if (!super.equals(obj)){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}
		WMIRangeEntry other = (WMIRangeEntry) obj;
		// Two entries that both have a null range count as equal on this field.
		if (mWMIRange == null){
			if (other.mWMIRange != null){
				return false;
			}
		}
		else if (!mWMIRange.equals(other.mWMIRange)){
			return false;
		}
		return true;
	}
}
