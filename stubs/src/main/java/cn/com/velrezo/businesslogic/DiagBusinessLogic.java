/*
 * Stand-in for the maker's diagnostic business-logic library (absent), which connects to the VCI
 * and, through it, opens a vehicle, begins transactions with its ECUs, reads live parameters and
 * trouble codes. Here the VCI is the simulated one (SimulatedVCI, reached through
 * SDVCIControlModule) and the vehicle is SimulatedVehicle. Each successful call moves the state
 * on; a call made in a state that does not allow it, or with a handle other than the current one,
 * fails and changes nothing.
 */
package cn.com.velrezo.businesslogic;

import static cn.com.velrezo.businesslogic.BusinessLogicState.*;

import cn.com.velrezo.common.VCIError;
import cn.com.velrezo.communication.bluetooth.SimulatedVCI;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.result.SDVCIInformationResult;
import cn.com.velrezo.vciflashing.SDVCIControlModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;

public class DiagBusinessLogic {

	private static final EnumSet<BusinessLogicState> VEHICLE_OPEN = EnumSet.of(VEHICLE_OPENED, TRANSACTION_STARTED,
			SESSION_OPEN, SESSION_CLOSED, TRANSACTION_END);
	private static final EnumSet<BusinessLogicState> IN_TRANSACTION = EnumSet.of(TRANSACTION_STARTED, SESSION_OPEN,
			SESSION_CLOSED);

	private static final SimulatedVehicle mVehicle = new SimulatedVehicle();
	private static BusinessLogicState mState = INIT_STATE;
	/** Current handles of the connection, vehicle, transaction and session; 0 when none. */
	private static int mConnection, mOpenVehicle, mTransaction, mSession;
	private static int mLastHandle = 0;
	private static ECUInformation mEcu;
	private static ArrayList<Parameter> mSessionParameters;

	/**
	 * Reads the VCI's IDs through the VCI control module; when the VCI answers, it is connected.
	 * The control module's result is handed on either way.
	 */
	public static synchronized ConnectResult connect() {
		if (mState != INIT_STATE) {
			return new ConnectResult(ResultInfo.UNDEFINED_LOGIC_ERROR, 0, null);
		}
		SDVCIInformationResult vciInfo = SDVCIControlModule.getSDVCIInformation();
		if (vciInfo.getCode() != VCIError.NO_ERROR.getErrCode()) {
			return new ConnectResult(ResultInfo.BLUETOOTH_SOCKET_CREATEION_TIMEOUT, 0, vciInfo);
		}
		mConnection = ++mLastHandle;
		mState = CONNECTED_STATE;
		EnvironmentUtil.log("SDMiddleware", "DiagBusinessLogic: connected to " + vciInfo.getVCIHardwareInfo(), LogType.INFO);
		return new ConnectResult(ResultInfo.NO_ERROR, mConnection, vciInfo);
	}

	public static synchronized BusinessLogicState getLastStatus() {
		return mState;
	}

	/**
	 * Drops the session, transaction, vehicle and VCI connection.
	 */
	public static synchronized void reset() {
		mState = INIT_STATE;
		mConnection = mOpenVehicle = mTransaction = mSession = 0;
		mEcu = null;
		mSessionParameters = null;
	}

	public static synchronized GetVCIStatusResult getVCIStatus() {
		return new GetVCIStatusResult(mState != INIT_STATE && SimulatedVCI.isReachable() ? ResultInfo.NO_ERROR
				: ResultInfo.CLIENT_NOT_CONNECTED);
	}

	public static synchronized VCIInfoResult getVCIInfo(int handle) {
		ResultInfo info = check(handle, mConnection, EnumSet.allOf(BusinessLogicState.class), ResultInfo.CLIENT_NOT_CONNECTED);
		return info != ResultInfo.NO_ERROR ? new VCIInfoResult(info, null, null)
				: new VCIInfoResult(info, SimulatedVCI.getFirmwareVersion(), SimulatedVCI.getBootloaderVersion());
	}

	public static synchronized OpenVehicleResult openVehicle(int handle, String vehicleName) {
		ResultInfo info = check(handle, mConnection, EnumSet.of(CONNECTED_STATE, VEHICLE_CLOSED), ResultInfo.UNDEFINED_LOGIC_ERROR);
		if (info == ResultInfo.NO_ERROR && !SimulatedVehicle.NAME.equals(vehicleName)) {
			info = ResultInfo.VEHICLE_NOT_FOUND;
		}
		if (info != ResultInfo.NO_ERROR) {
			return new OpenVehicleResult(info, 0);
		}
		mOpenVehicle = ++mLastHandle;
		mState = VEHICLE_OPENED;
		return new OpenVehicleResult(info, mOpenVehicle);
	}

	/**
	 * Closes the vehicle, with any transaction and session open on it.
	 */
	public static synchronized void closeVehicle(int handle) {
		if (check(handle, mOpenVehicle, VEHICLE_OPEN, ResultInfo.VEHICLE_NOT_OPENED) == ResultInfo.NO_ERROR) {
			mOpenVehicle = mTransaction = mSession = 0;
			mState = VEHICLE_CLOSED;
		}
	}

	/**
	 * @param ecuName the ECU, or for OBD the network to try
	 * @return the transaction with the ECU that answered, the vehicle's VIN, or ECU_NOT_FOUND
	 */
	public static synchronized BeginTransactionResult beginTransaction(int handle, String family, String ecuName) {
		ResultInfo info = check(handle, mOpenVehicle, EnumSet.of(VEHICLE_OPENED, TRANSACTION_END), ResultInfo.VEHICLE_NOT_OPENED);
		ECUInformation ecu = mVehicle.findEcu(family, ecuName);
		if (info == ResultInfo.NO_ERROR && ecu == null) {
			info = ResultInfo.ECU_NOT_FOUND;
		}
		if (info != ResultInfo.NO_ERROR) {
			return new BeginTransactionResult(info, 0, null, null);
		}
		mEcu = ecu;
		mTransaction = ++mLastHandle;
		mState = TRANSACTION_STARTED;
		return new BeginTransactionResult(info, mTransaction, new ArrayList<ECUInformation>(Arrays.asList(ecu)), SimulatedVehicle.VIN);
	}

	public static synchronized EndTransactionResult endTransaction(int handle, String family, String ecuName) {
		ResultInfo info = check(handle, mTransaction, EnumSet.of(TRANSACTION_STARTED, SESSION_CLOSED), ResultInfo.TRANSACTION_NOT_BEGUN);
		if (info == ResultInfo.NO_ERROR) {
			mTransaction = 0;
			mState = TRANSACTION_END;
		}
		return new EndTransactionResult(info);
	}

	/**
	 * Opens a read session on parameters of the transaction's ECU.
	 */
	public static synchronized OpenSessionParameterResult openSessionReadParameter(int handle, ArrayList<Parameter> parameters) {
		ResultInfo info = check(handle, mTransaction, EnumSet.of(TRANSACTION_STARTED, SESSION_CLOSED), ResultInfo.TRANSACTION_NOT_BEGUN);
		if (info == ResultInfo.NO_ERROR && (parameters == null || parameters.isEmpty())) {
			info = ResultInfo.INPUT_PARAMETER_NULL_MISSING;
		} else if (info == ResultInfo.NO_ERROR && !mEcu.getParameterList().containsAll(parameters)) {
			info = ResultInfo.INPUT_PARAMETER_NOT_ALL_SUPPORT;
		}
		if (info != ResultInfo.NO_ERROR) {
			return new OpenSessionParameterResult(info, 0);
		}
		mSessionParameters = new ArrayList<Parameter>(parameters);
		mSession = ++mLastHandle;
		mState = SESSION_OPEN;
		return new OpenSessionParameterResult(info, mSession);
	}

	/**
	 * @return the session's parameters read from the vehicle now
	 */
	public static synchronized RefreshSessionParameterResult refreshSessionReadParameter(int handle) {
		ResultInfo info = check(handle, mSession, EnumSet.of(SESSION_OPEN), ResultInfo.SESSION_NOT_OPENED);
		if (info == ResultInfo.NO_ERROR && !SimulatedVCI.isReachable()) {
			info = ResultInfo.BLUETOOTH_SOCKET_CONNECTION_LOST;
		}
		return new RefreshSessionParameterResult(info, info == ResultInfo.NO_ERROR ? mVehicle.read(mSessionParameters) : null);
	}

	public static synchronized CloseSessionParameterResult closeSessionReadParameter(int handle) {
		ResultInfo info = check(handle, mSession, EnumSet.of(SESSION_OPEN), ResultInfo.SESSION_NOT_OPENED);
		if (info == ResultInfo.NO_ERROR) {
			mSession = 0;
			mState = SESSION_CLOSED;
		}
		return new CloseSessionParameterResult(info);
	}

	/**
	 * @return every parameter known for the family, whether the vehicle supplies it or not
	 */
	public static synchronized GetAllParametersResult getAllParameters(int handle, String family, String ecuName) {
		ResultInfo info = check(handle, mOpenVehicle, VEHICLE_OPEN, ResultInfo.VEHICLE_NOT_OPENED);
		ArrayList<Parameter> catalogue = mVehicle.getCatalogue(family);
		if (info == ResultInfo.NO_ERROR && catalogue == null) {
			info = ResultInfo.ECU_NOT_FOUND;
		}
		return new GetAllParametersResult(info, info == ResultInfo.NO_ERROR ? catalogue : null);
	}

	public static synchronized GetAllParametersCategoryResult getAllParametersCategory(int handle, String family, String ecuName) {
		ResultInfo info = getAllParameters(handle, family, ecuName).getResultInfo();
		return new GetAllParametersCategoryResult(info, info == ResultInfo.NO_ERROR ? mVehicle.getCategories() : null);
	}

	/**
	 * @return the parameters the transaction's ECU supplies
	 */
	public static synchronized GetParameterListResult getParameterList(int handle) {
		ResultInfo info = check(handle, mTransaction, IN_TRANSACTION, ResultInfo.TRANSACTION_NOT_BEGUN);
		return new GetParameterListResult(info, info == ResultInfo.NO_ERROR ? new ArrayList<Parameter>(mEcu.getParameterList()) : null);
	}

	public static synchronized ReadDTCResult readDTC(int handle, DTCType type) {
		ResultInfo info = check(handle, mTransaction, IN_TRANSACTION, ResultInfo.TRANSACTION_NOT_BEGUN);
		return new ReadDTCResult(info, info == ResultInfo.NO_ERROR ? new ArrayList<DTC>(mVehicle.getStoredDTCs()) : null);
	}

	public static synchronized ClearDTCResult clearDTC(int handle) {
		ResultInfo info = check(handle, mTransaction, IN_TRANSACTION, ResultInfo.TRANSACTION_NOT_BEGUN);
		if (info == ResultInfo.NO_ERROR) {
			mVehicle.getStoredDTCs().clear();
		}
		return new ClearDTCResult(info);
	}

	/**
	 * @param handle the handle given
	 * @param current the current handle of the kind the call needs
	 * @param allowed the states the call is allowed in
	 * @param notAllowed the answer in another state, once connected
	 */
	private static ResultInfo check(int handle, int current, EnumSet<BusinessLogicState> allowed, ResultInfo notAllowed) {
		if (mState == INIT_STATE) {
			return ResultInfo.CLIENT_NOT_CONNECTED;
		}
		if (!allowed.contains(mState)) {
			return notAllowed;
		}
		return handle == current ? ResultInfo.NO_ERROR : ResultInfo.INVALID_HANDLE;
	}
}
