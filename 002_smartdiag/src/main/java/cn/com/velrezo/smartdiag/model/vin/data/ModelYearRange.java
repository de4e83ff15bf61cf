/*
 * Inclusive span of model years, from a begin year to an end year. The constructor keeps begin no
 * later than end by collapsing reversed input. Overlap with another range is found by testing the
 * endpoints of each against the other, and overlap with a single year by testing that one year.
 */
package cn.com.velrezo.smartdiag.model.vin.data;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

public class ModelYearRange extends ModelYear{
	private int mBeginYear;
	private int mEndYear; // included !
	
	public ModelYearRange(String relativePathPicture,int beginYear,int endYear){
		super(relativePathPicture);
		// Check beginYear <= endYear
		if (beginYear <= endYear){
			mBeginYear = beginYear;
			mEndYear = endYear;
		}
		else{
			String errorDetail = "ModelYear constructor: BeginYear ("
					+ beginYear + ") is newer than the EndYear (" + endYear
					+ ") inputted !";
			System.err.println(errorDetail);
			EnvironmentUtil.log("SDMiddleware",errorDetail,
					LogType.ERROR);
			// also set mBeginYear =  endYear
			mBeginYear = endYear;
			mEndYear = endYear;
		}
	}
	
	/**
	 * Check if the year is contained within the range (being included).
	 * 
	 * @param year Year to test.
	 * @return {@code true} if the year is contained withing the range of
	 * 		   years (including the upper and lower bounds); {@code false}
	 * 		   otherwise.
	 */
	public boolean isYearMatching(int year){
		// Both bounds count: for 2005 to 2008, 2005 and 2008 match and 2009 does not.
		return (year >= this.getBeginYear() && year <= this.getEndYear());
	}
	
	// Standard Accessor Methods
	///////////////////////////////////////////////////////////////
	public int getBeginYear(){
		return mBeginYear;
	}
	///////////////////////////////////////////////////////////////
	public int getEndYear(){
		return mEndYear;
	}
	///////////////////////////////////////////////////////////////	
	@Override
	public boolean isOverlapping(ModelYear otherModelYear){
		boolean overlap = false;
		if (otherModelYear instanceof ModelYearRange){
			ModelYearRange otherModelYearRange = (ModelYearRange) otherModelYear;
			boolean beginYearIncluded = otherModelYearRange.isYearMatching(this
					.getBeginYear());
			boolean endYearIncluded = otherModelYearRange.isYearMatching(this
					.getEndYear());
			boolean mirrorBeginYearIncluded = this.isYearMatching(otherModelYearRange
					.getBeginYear());
			boolean mirrorEndYearIncluded = this.isYearMatching(otherModelYearRange
					.getEndYear());
			// The mirror checks catch containment. With this range 2000 to 2010 and the other 2003
			// to 2005, neither 2000 nor 2010 lies in the other, but 2003 lies in this one, so the
			// result is true.
			overlap = (beginYearIncluded || endYearIncluded
					|| mirrorBeginYearIncluded || mirrorEndYearIncluded);
		}
		else if (otherModelYear instanceof ModelYearSingle){
			ModelYearSingle otherModelYearSingle = (ModelYearSingle) otherModelYear;
			overlap = this.isYearMatching(otherModelYearSingle.getYear());
		}
		// Any other ModelYear subclass, or null, falls through both branches and leaves false.
		return overlap;
	}
	
	@Override
	public String toString(){
		return "ModelYear=[mBeginYear=" + mBeginYear + ", mEndYear=" + mEndYear
				+ "]";
	}
	
///////////////////hashCode/////////////////////	
	
	@Override
	public int hashCode(){
		final int prime=31;
		int result=super.hashCode();
		// The superclass hash of the picture path is combined with both years, matching the fields
		// that equals compares.
		result=prime * result +mBeginYear;
		result=prime * result +mEndYear;
		return result;
	}

//////////////////equals/////////////////////	
	
	@Override
	public boolean equals(Object obj){
		if (this == obj){
			return true;
		}
		// The superclass equals already rejects null, a different class and a different picture
		// path, so only the years remain to compare.
		if (!super.equals(obj)){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}
		ModelYearRange other = (ModelYearRange) obj;
		if (mBeginYear != other.mBeginYear){
			return false;
		}
		if (mEndYear != other.mEndYear){
			return false;
		}
		return true;
	}
}
