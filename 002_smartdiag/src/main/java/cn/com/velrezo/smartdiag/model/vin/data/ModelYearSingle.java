/*
 * One model year with a picture path. It overlaps another single year only when the years are
 * equal, and it overlaps a range when that range's inclusive check accepts the year.
 */
package cn.com.velrezo.smartdiag.model.vin.data;

public class ModelYearSingle extends ModelYear{
	private int mYear;
	
	public ModelYearSingle(String relativePathPicture,int year){
		super(relativePathPicture);
		mYear = year;
	}

	public int getYear(){
		return mYear;
	}
	
	/**
	 * The year takes part in equals and hashCode, so changing it while the object sits in a hashed
	 * collection or in a list searched with contains makes later lookups miss it.
	 */
	public void setYear(int year){
		mYear = year;
	}
	
	@Override
	public String toString(){
		return "ModelYearSingle=[mYear=" + mYear + "]";
	}
	
///////////////////hashCode/////////////////////		
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=super.hashCode();
		result=prime * result +mYear;
		return result;
	}

//////////////////equals/////////////////////		
	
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
		ModelYearSingle other = (ModelYearSingle) obj;
		if (mYear != other.mYear){
			return false;
		}
		return true;
	}

	@Override
	public boolean isOverlapping(ModelYear otherModelYear){
		boolean overlap = false;
		if (otherModelYear instanceof ModelYearSingle){
			overlap = (((ModelYearSingle) otherModelYear).getYear() == this
					.getYear());
		}
		else if (otherModelYear instanceof ModelYearRange){
			ModelYearRange otherModelYearRange = (ModelYearRange) otherModelYear;
			// The range's inclusive test is reused, so the year 2008 overlaps the range 2005 to
			// 2008.
			overlap = otherModelYearRange.isYearMatching(this.getYear());
		}
		// Any other ModelYear subclass, or null, leaves false.
		return overlap;
	}
}
