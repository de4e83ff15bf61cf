/*
 * Base type for a vehicle model-year value that carries a relative picture path. Subclasses add
 * their own year fields and decide, through isOverlapping, whether two year values share a year.
 * Equality and hash here cover only the picture path, and subclasses combine them with their year
 * fields.
 */
package cn.com.velrezo.smartdiag.model.vin.data;

public abstract class ModelYear{
	protected String mRelativePathPicture;
	
	public ModelYear(String relativePathPicture){
		mRelativePathPicture = relativePathPicture;
	}
	
	public String getRelativePathPicture(){
		return mRelativePathPicture;
	}
	
	public void setRelativePathPicture(String relativePathPicture){
		mRelativePathPicture = relativePathPicture;
	}
	
	/**
	 * In both shown subclasses, an argument that is neither a ModelYearRange nor a
	 * ModelYearSingle, or null, gives false.
	 */
	public abstract boolean isOverlapping(ModelYear modelYear);
	
//////////////////hashCode/////////////////////	
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=1;
		result=prime * result
				+((mRelativePathPicture==null) ? 0 : mRelativePathPicture.hashCode());
		return result;
	}

//////////////////equals/////////////////////	
	
	@Override
	public boolean equals(Object obj){
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// The exact class is compared, not instanceof, so a range and a single year are never
		// equal even when their picture paths match.
		if (getClass() != obj.getClass()){
			return false;
		}
		ModelYear other = (ModelYear) obj;
		if (mRelativePathPicture == null){
			if (other.mRelativePathPicture != null){
				return false;
			}
		}
		else if (!mRelativePathPicture.equals(other.mRelativePathPicture)){
			return false;
		}
		return true;
	}
}
