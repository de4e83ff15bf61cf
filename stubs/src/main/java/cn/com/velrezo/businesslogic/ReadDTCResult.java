/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent): the
 * trouble codes stored in the ECU.
 */
package cn.com.velrezo.businesslogic;

import java.util.List;

public class ReadDTCResult extends DiagBusinessLogicResult {

	private final List<DTC> mDTCList;

	public ReadDTCResult(ResultInfo resultInfo, List<DTC> dtcList) {
		super(resultInfo);
		mDTCList = dtcList;
	}

	public List<DTC> getDTCList() {
		return mDTCList;
	}
}
