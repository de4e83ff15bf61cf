/*
 * Stand-in for a result class of the maker's diagnostic business-logic library (absent): the
 * start of a transaction with an ECU, with the transaction's handle, the ECUs that answered and
 * the vehicle's VIN.
 */
package cn.com.velrezo.businesslogic;

import java.util.List;

public class BeginTransactionResult extends DiagBusinessLogicResult {

	private final int mHandle;
	private final List<ECUInformation> mEcuList;
	private final String mVin;

	public BeginTransactionResult(ResultInfo resultInfo, int handle, List<ECUInformation> ecuList, String vin) {
		super(resultInfo);
		mHandle = handle;
		mEcuList = ecuList;
		mVin = vin;
	}

	public int getHandle() {
		return mHandle;
	}

	public List<ECUInformation> getEcuList() {
		return mEcuList;
	}

	public String getVin() {
		return mVin;
	}
}
