/*
 * Abstract WMI entry that has a name, an optional localized display name and an integer id. Each
 * subclass decides in isWMIMatching whether a VIN string falls under the entry.
 */
package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.smartdiag.model.vin.VINString;

public abstract class WMIEntry extends LocalizedDataObject{
	private int mID;
	
	public WMIEntry(String unlocalizedName,int id){
		super(unlocalizedName);
		mID = id;
	}
	
	public WMIEntry(String unlocalizedName,String localizedDisplayLabel,int id){
		super(unlocalizedName,localizedDisplayLabel);
		mID = id;
	}
	
	public int getID(){
		return mID;
	}
	
	public abstract boolean isWMIMatching(VINString vinString);
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=super.hashCode();
		// Equality and hash cover the id together with the name and display name, so two entries
		// that share an id but have different names are not equal.
		result=prime * result +mID;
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
		WMIEntry other = (WMIEntry) obj;
		if (mID != other.mID){
			return false;
		}
		return true;
	}
}
