/*
 * Pairs one driving analysis with the advice given for it and compares pairs by value. Both
 * references are set only in the constructor, have no setters, and may be null. equals and
 * hashCode test both fields in a null-safe way, so two pairs with equal analysis and equal advice
 * are equal and hash alike.
 */
package cn.com.velrezo.smartdiag.model.driving;

public class DrivingAnalysisAdviceInfo {
	private DrivingAnalysisInfo mDrivAnaysisInfo;
	private DrivingAdviceInfo mDrivAdviceInfo;

	public DrivingAnalysisAdviceInfo(DrivingAnalysisInfo analysisInfo,
			DrivingAdviceInfo adviceInfo) {
		mDrivAnaysisInfo = analysisInfo;
		mDrivAdviceInfo = adviceInfo;
	}

	/**
	 * @return the mDrivAnaysisInfo
	 */
	public DrivingAnalysisInfo getDrivAnaysisInfo() {
		return mDrivAnaysisInfo;
	}

	public DrivingAdviceInfo getDrivAdviceInfo() {
		return mDrivAdviceInfo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mDrivAdviceInfo == null) ? 0 : mDrivAdviceInfo.hashCode());
		result = prime
				* result
				+ ((mDrivAnaysisInfo == null) ? 0 : mDrivAnaysisInfo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DrivingAnalysisAdviceInfo other = (DrivingAnalysisAdviceInfo) obj;
		// A null field matches only a null field; otherwise the check calls the part's own equals,
		// which compares its text and its type.
		if (mDrivAdviceInfo == null) {
			if (other.mDrivAdviceInfo != null)
				return false;
		} else if (!mDrivAdviceInfo.equals(other.mDrivAdviceInfo))
			return false;
		if (mDrivAnaysisInfo == null) {
			if (other.mDrivAnaysisInfo != null)
				return false;
		} else if (!mDrivAnaysisInfo.equals(other.mDrivAnaysisInfo))
			return false;
		return true;
	}
}
