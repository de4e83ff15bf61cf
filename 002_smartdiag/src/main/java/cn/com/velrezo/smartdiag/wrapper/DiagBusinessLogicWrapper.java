package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.businesslogic.BeginTransactionResult;
import cn.com.velrezo.businesslogic.BusinessLogicState;
import cn.com.velrezo.businesslogic.ClearDTCResult;
import cn.com.velrezo.businesslogic.CloseSessionParameterResult;
import cn.com.velrezo.businesslogic.ConnectResult;
import cn.com.velrezo.businesslogic.DTC;
import cn.com.velrezo.businesslogic.DTCType;
import cn.com.velrezo.businesslogic.DiagBusinessLogic;
import cn.com.velrezo.businesslogic.DiagBusinessLogicResult;
import cn.com.velrezo.businesslogic.ECUInformation;
import cn.com.velrezo.businesslogic.EndTransactionResult;
import cn.com.velrezo.businesslogic.GetAllParametersCategoryResult;
import cn.com.velrezo.businesslogic.GetAllParametersResult;
import cn.com.velrezo.businesslogic.GetParameterListResult;
import cn.com.velrezo.businesslogic.GetVCIStatusResult;
import cn.com.velrezo.businesslogic.OpenSessionParameterResult;
import cn.com.velrezo.businesslogic.OpenVehicleResult;
import cn.com.velrezo.businesslogic.Parameter;
import cn.com.velrezo.businesslogic.ReadDTCResult;
import cn.com.velrezo.businesslogic.RefreshSessionParameterResult;
import cn.com.velrezo.businesslogic.ResultInfo;
import cn.com.velrezo.businesslogic.VCIInfoResult;
import cn.com.velrezo.businesslogic.data.ParameterCategory;
import cn.com.velrezo.businesslogic.util.SDDictWrapper;
import cn.com.velrezo.common.VCIError;
import cn.com.velrezo.communication.bluetooth.BluetoothInterface;
import cn.com.velrezo.dto.CloudResponseDTO;
import cn.com.velrezo.dto.VersionDTO;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.result.FlashingVCIFirmwareResult;
import cn.com.velrezo.result.SDVCIInformationResult;
import cn.com.velrezo.smartdiag.licensing.LicensingCheckerManager;
import cn.com.velrezo.smartdiag.model.driving.DrivingAnalysisAdviceInfo;
import cn.com.velrezo.smartdiag.model.driving.DrivingEnvironment;
import cn.com.velrezo.smartdiag.model.driving.SimpleDrivingMgtAlgorithm;
import cn.com.velrezo.smartdiag.model.wapper.entity.ClearDtcResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.ConfigureSystemInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetAllParameterResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetDTCResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetDrivingInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetECUInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetParameterResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetUsableParameterResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetVCIInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.GetVehicleInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.IsSDVCICompatibleResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.IsVCIConnectedResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.SetVCIAddressResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.SuitableVersion;
import cn.com.velrezo.smartdiag.model.wapper.entity.UserProfile;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.DownloadVCIUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.FlashVCIResponse;
import cn.com.velrezo.smartdiag.wrapper.util.MiddlewareSettingsManager;
import cn.com.velrezo.smartdiag.wrapper.util.SaxDemo;
import cn.com.velrezo.vciflashing.SDVCIControlModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DiagBusinessLogicWrapper {
	/**
	 * Codes up to 36 mostly name an internal step and are folded by coalitionError before they
	 * leave the wrapper; 91 to 99 are returned as they are.
	 */
	public final static int NO_ERROR = 0;
	public final static int CONNECT_ERROR = 1;
	public final static int OPENVEHICLE_ERROR = 2;
	public final static int BEGINTRANSACTION_ERROR = 3;
	public final static int OPENSESSION_ERROR = 4;
	public final static int REFRESH_ERROR = 5;
	public final static int CLOSESESSION_ERROR = 6;
	public final static int ENDTRANSACTION_ERROR = 7;
	public final static int CLOSEVEHICLE_ERROR = 8;
	public final static int CREATESOCKETTIMEOUT_ERROR = 11;
	public final static int LAST_OBJECT_ERROR = 21;
	public final static int NO_FIRMWARE_ERROR = 10;
	public final static int PARAMETER_ERROR = 12;
	public final static int NO_VCIADDRESS_ERROR = 17;
	public final static int SETVCIADDRESS_ERROR = 18;
	public final static int CONNECT_VCI_ERROR = 20;
	public final static int CONNECT_VEHICLE_ERROR = 22;
	public final static int PARAMETERLIST_ERROR = 23;
	public final static int INVALID_ERROR = 24;
	public final static int CRITICAL_ERROR = 25;
	public final static int FAIL_ERROR = 26;
	public final static int NEEDUPDATEVCI_ERROR = 27;
	public final static int NOUPDATE_ERROR = 28;
	public final static int CLOUD_ERROR = 31;
	public final static int NEEDUPDATESD_ERROR = 32;
	public final static int BOOTLOAD_ERROR = 33;
	public final static int PARSEXML_ERROR = 34;
	public final static int BLWINTERNAL_ERROR = 36; //BLW = BusinessLogic + Wrapper

	public final static int SUITABLEVERSION_ERROR = 30;
	public final static int INPUT_PARAMETER_ERROR = 99;
	public final static int NO_CONFIG_ERROR = 98;
	public final static int VEHICLE_NOT_FOUND = 97;
	public final static int ECU_NOT_FOUND = 96;
	public final static int ECU_COMM_ERROR = 95;
	public final static int READ_DTC_ERROR = 94;
	public final static int NO_SDCLOUD_INIT_ERROR = 93;
	/** Some parameters required by the driving algorithm are not available on the vehicle */
	public final static int REQUIRED_PARAM_MISSING = 92;
	
	public final static int NEED_TO_ACTIVATE = 91;
	
	/**
	 * Shared status of the last operation. Public calls read it to decide whether to reset, and
	 * the refresh thread writes it when a read fails. A lost connection is therefore answered by
	 * the next public call, not the one running.
	 */
	public static int mCurrentError = NO_ERROR;
	private static String mVehicleName = null;
	private static String mECUFamily = null;
	private static String mECUName = null;
	private static boolean mIsOBDComm = false;
	/**
	 * Latest values published by the refresh thread, replaced in place under synObject and read
	 * live by the driving info thread.
	 */
	private static ArrayList<Parameter> params = new ArrayList<Parameter>();
	private static ArrayList<DTC> dtcs = new ArrayList<DTC>();

	public static String synObject = "synObject";

	/**
	 * Operation codes for procedure, which choose what it does in each state.
	 */
	private final static int readParameter = 1;
	private final static int readAllParameter = 2;
	private final static int readUseableParameter = 3;
	private final static int readDTC = 4;
	private final static int readECU = 5;
	private final static int clearDTC = 6;
	private final static int startTransaction = 7;
	private final static int closeVehicle = 8;
	private final static int openVehicle = 9;
	private static ConnectResult connRes;
	private static OpenVehicleResult openVehRes;
	private static BeginTransactionResult begTraRes;
	private static OpenSessionParameterResult openSesParamRes;
	private static RefreshSessionParameterResult refSessParamRes;
	private static CloseSessionParameterResult cloSesParamRes;
	private static ClearDTCResult cDRes;
	private static WrapperResponse wapperRes;
	private static int error_status_times = 0;

	public static String curFW = "010109";// current firmware version
	public static String curBL = "010109";// current bootloader version
	public static SuitableVersion sv;
	/**
	 * Starts at STOP_SUCCESS so StopRefreshThread returns at once when no refresh thread has ever
	 * run.
	 */
	private static int stop_status = 1;
	private final static int STOP_FAIL = 0;
	private final static int STOP_SUCCESS = 1;

	/**
	 * Read and written only through getThreadStatus and setThreadStatus, under lockRefreshThread.
	 */
	private static int refreshThreadFlag = 0;
	private final static int STOP_FLAG = 0;
	private final static int START_FLAG = 1;

	private static Object lockRefreshThread = new Object();

	private static ReadDTCResult readDR;
	private static ArrayList<ECUInformation> ecus = new ArrayList<ECUInformation>();
	private static String mVIN = null;
	private static String mVCIBTAddress = "";
	private static boolean setVCIAddressFlag = false;
	private static boolean mCalledSuccessConfSysInf = false; //indicates if the configureSystemInfo has been already successfully called
	
	/** Flag indicating if getDrivingInfo has been called first to lazy-init algorithm in this currently 
	 *  running VCI Connection session.*/
	private static boolean mFirstCallGetDrivingInfo = true;
	
	/** The algorithm used to interpret real-time data and return results to the app if necessary.*/
	private static SimpleDrivingMgtAlgorithm mDrivingManagementInstance;
	
	/** Parameter list required by the algorithm for it to be properly executed*/
	private static ArrayList<Parameter> mReqAlgorithmParamList;
	
	/** Parameter List last fed to the algorithm (allowing to check timestamps change) */
	private static ArrayList<Parameter> mParamFeedAlgoList;
	
	/** Thread launched to live fetch parameters and feed the driving algorithm.	 */
	private static DrivingInfoDataReaderThread mDriveInfoThread = null;

	/** Driving environment currently guessed by the algorithm. */
	private static DrivingEnvironment mGuessedDrivingEnv = null;
	
	/** Driving environment guessed by the algorithm the last time getDrivingInfo was called - allows to flag updates*/
	private static DrivingEnvironment mPreviousGuessedDrivingEnv = null;
	
	/** Flag which indicates if guessed driving environment has changed or not since last call */
	private static boolean mUpdateCallerDrivingEnv = false;
	
	/** Driving recommendation object currently built by the algorithm to be given to the caller. */
	private static DrivingAnalysisAdviceInfo mDriveAnalysisAdviceInfo = null;
	
	/** Driving recommendation object built by the algorithm given to the caller 
	 * 	the last getDrivingInfo call. */
	private static DrivingAnalysisAdviceInfo mPreviousDriveAnalysisAdviceInfo = null;

	/** Flag which indicates if algorithm recommendations have changed or not since last call */
	private static boolean mUpdateCallerAnalysis = false;
	
	/** Constants for OBD VEHICLE name and ECU Family and Name.*/
	private static final String OBD_VEHICLE = "OBD_VEHICLE";
	private static final String OBD_ECU_FAMILY = "OBD_FAM";
	private static final String OBD_ECU_NAME = "OBD_ECU";

	/* Constants for the OBD networks */
	private static final String J1850 = "OBD-J1850";
	private static final String K_LINE = "OBD-K_LINE";
	private static final String CAN = "OBD-CAN";

	/** The string representing the currently used OBD for vehicle communication (one of above networks or empty when not OBD) */
	private static String mCurrentOBD = ""; 

	/** Flag indicating if OBD scan have already been performed and can be bypassed during creation of connection session */
	private static boolean mCanBypassOBDScan = false;
	
	/** Name of the latest OBD network that was used (e.g. J1850,..*/
	private static String mLatestOBDNetworkUsed = ""; 
	
	/**
	 * Folds detailed step errors into the codes callers see. For example CREATESOCKETTIMEOUT_ERROR
	 * (11) becomes CONNECT_VCI_ERROR (20), PARSEXML_ERROR (34) becomes SUITABLEVERSION_ERROR (30)
	 * and REFRESH_ERROR (5) becomes BLWINTERNAL_ERROR (36). Unlisted codes such as CRITICAL_ERROR
	 * (25) or the 91 to 99 range pass through unchanged.
	 */
	private static int coalitionError(int error) {
		int returnError = -1;
		switch (error) {
		case NO_ERROR:
			returnError = NO_ERROR;
			break;
		case CONNECT_ERROR:
		case CREATESOCKETTIMEOUT_ERROR:
			returnError = CONNECT_VCI_ERROR;
			break;
		case NEEDUPDATEVCI_ERROR:
		case NOUPDATE_ERROR:
		case CLOUD_ERROR:
		case NEEDUPDATESD_ERROR:
		case BOOTLOAD_ERROR:
		case PARSEXML_ERROR:
			returnError = SUITABLEVERSION_ERROR;
			break;
		case OPENVEHICLE_ERROR:
		case BEGINTRANSACTION_ERROR:
		case OPENSESSION_ERROR:
		case REFRESH_ERROR:
		case CLOSESESSION_ERROR:
		case ENDTRANSACTION_ERROR:
		case CLOSEVEHICLE_ERROR:
		case LAST_OBJECT_ERROR:
			returnError = BLWINTERNAL_ERROR;
			break;
		case NO_SDCLOUD_INIT_ERROR:
			returnError = NO_SDCLOUD_INIT_ERROR;
			break;
		default:
			returnError = error;
			break;
		}
		return returnError;
	}

	/**
	 * Hands out the collected DTCs and empties the store, so each response holds only one read's
	 * codes.
	 */
	private static ArrayList<DTC> getDTCSValue() {
		ArrayList<DTC> temp = new ArrayList<DTC>();
		for (DTC dtc : dtcs) {
			temp.add(dtc);
		}
		dtcs.clear();
		return temp;
	}

	/**
	 * Replaces the contents rather than the list, so holders of getParams() see the new values.
	 */
	private static void setParams(ArrayList<Parameter> parameters) {
		synchronized (DiagBusinessLogicWrapper.synObject) {
			params.trimToSize();
			params.clear();
			params.addAll(parameters);
		}
	}

	private static ArrayList<Parameter> getParamValue() {
		ArrayList<Parameter> temp = new ArrayList<Parameter>();
		synchronized (DiagBusinessLogicWrapper.synObject) {
			for (Parameter parameter : getParams()) {
				temp.add(parameter);
			}
		}
		return temp;
	}

	/**
	 * Copying and clearing happen under one lock, so no refresh update slips in between.
	 */
	private static ArrayList<Parameter> getParamValueAndClear() {
		ArrayList<Parameter> temp = new ArrayList<Parameter>();
		synchronized (DiagBusinessLogicWrapper.synObject) {
			for (Parameter parameter : getParams()) {
				temp.add(parameter);
			}
			params.clear();
		}
		return temp;
	}

	/**
	 * Returns the live list, not a copy. The lock covers only handing it out, so code that
	 * iterates must hold synObject, as getParamValue does.
	 */
	private static ArrayList<Parameter> getParams() {
		synchronized (DiagBusinessLogicWrapper.synObject) {
			return params;
		}
	}
	
	/**
	 * The logic common to reset the Wrapper and Business Logic 
	 */
	private static void reset() {
		// The wrapper is reset first so the refresh thread stops using its session handle before
		// the business logic is reset.
		resetWrapperSub();
		DiagBusinessLogic.reset();
	}
	
	/** 
	 * Does the wrapper-specific reset 
	 */
	private static void resetWrapperSub() {
		// StopRefreshThread blocks until the thread acknowledges, so it must run before the
		// session results it reads are dropped.
		StopRefreshThread(); //Stop the refresh thread if started
		stopDrivingInfoAlgoThreadIfStarted(); //resets all the algorithm (lazy reset)
		connRes = null;
		openVehRes = null;
		begTraRes = null;
		openSesParamRes = null;
		refSessParamRes = null;
		cloSesParamRes = null;
		cDRes = null;
		mVehicleName = null;
		mECUFamily = null;
		mECUName = null;
		// mVCIBTAddress is kept, so criticalResetAndReconfigure can set it again.
		mCalledSuccessConfSysInf = false;
		
		//resets the flag
		setVCIAddressFlag = false;
			
		mIsOBDComm = false;
		// Empty rather than null; getVehicleInfo treats both as no VIN.
		mVIN = "";
		
		// Reset all OBD scan data, so that a new OBD scan will be performed
		mCurrentOBD = "";
		mCanBypassOBDScan = false;
		mLatestOBDNetworkUsed = "";
		mFirstCallGetDrivingInfo = true;
	}
	
	/**
	 * Public low-level method for users to call in order to force a reset of the Business Logic and the wrapper
	 * even if no error was raised by the Business Logic.
	 */
	public static void resetWrapper(){
		reset();
	}

	public static GetParameterResponse getParameter(UserProfile user, ArrayList<Parameter> parameters) {
		
		GetParameterResponse gpr = new GetParameterResponse();
				
		// The user's name list and the requested list must both be non-empty; otherwise
		// INPUT_PARAMETER_ERROR (99) is returned, untouched by coalitionError.
		if (user != null && user.getParameterNames() != null && user.getParameterNames().size() > 0 && parameters != null && parameters.size() > 0) {
			// The profile holds names, so the requested parameters are compared by name.
			ArrayList<String> names = new ArrayList<String>();
			for (Parameter parameter : parameters) {
				names.add(parameter.getName());
			}
			if (user.getParameterNames().containsAll(names)) {
				gpr = getParameter(parameters);
			} else {
				gpr = new GetParameterResponse();
				gpr.setCode(PARAMETER_ERROR);
			}
		} else {
			gpr.setCode(coalitionError(INPUT_PARAMETER_ERROR));
		}
		return gpr;
	}
	
	/**
	 * Get real-time parameters values of a list of parameters supported by a specific ECU.
	 * 
	 * @param ecu ECU information object containing the list of parameters supported.
	 * @param parameterList Parameters to be retrieved from the vehicle.
	 */
	public static GetParameterResponse getParameter(ECUInformation ecu, ArrayList<Parameter> parameterList){
		GetParameterResponse gpr = new GetParameterResponse();
		
		// The ECU's parameter list and the requested list must both be non-empty; otherwise
		// INPUT_PARAMETER_ERROR.
		if(ecu != null && ecu.getParameterList() != null && ecu.getParameterList().size() > 0
				&& parameterList != null && parameterList.size() > 0) {
			
			gpr = getParameter(parameterList);
			
			// Now let's filter the response to parameterList
			ArrayList<Parameter> params = gpr.getParameters();
			
			// Keep only the parameters belonging to the given ECU
			ArrayList<Parameter> filteredParams = new ArrayList<Parameter>();
			for(Parameter param : params){
				if(param.getEcuNameList().contains(ecu)){
					filteredParams.add(param);
				}
			}
			
			gpr.setParameters(filteredParams);
			
			// The code reflects the read, not the filtering, so an empty filtered list can still
			// carry NO_ERROR.
			gpr.setCode(coalitionError(mCurrentError));
		} else {
			gpr.setCode(coalitionError(INPUT_PARAMETER_ERROR));
		}
		return gpr;
	}

	/**
	 * This method is called internally inside the Wrapper in order to provide a common handling of critical error by reseting
	 * and reconfiguring automatically the system to the same condition before the error occurred
	 */
	private static void criticalResetAndReconfigure() {
		
		// Counts the recovery, resets everything and replays the last setVCIAddress and
		// configureSystemInfo. A failed replay ends as BLWINTERNAL_ERROR (36), which
		// coalitionError leaves as it is.
		error_status_times = error_status_times + 1;
		
		//Store reference to device and last config
		String bt = mVCIBTAddress;
		// Copied before reset, which nulls the vehicle and ECU names. mVCIBTAddress survives reset
		// but setVCIAddressFlag does not, so the address has to be set again.
		String vehicle = mVehicleName;
		String ecuFamily = mECUFamily;
		String ecuName = mECUName;
		
		//Reset
		reset(); 
		
		//Reconfigure
		int code = setVCIAddress(bt).getCode();
		if (code == NO_ERROR) {
			code = configureSystemInfo(vehicle,
					ecuFamily, ecuName).getCode();
			
			if (code != NO_ERROR) {
				mCurrentError = BLWINTERNAL_ERROR;
			}

		} else {
			mCurrentError = BLWINTERNAL_ERROR;
		}
		mCurrentError = coalitionError(mCurrentError);
	}
	
	/**
	 * 
	 * Gets the current parameter values provided as an argument, 
	 * refresh the thread to monitor parameter values in background,
	 * and return values to user of this call.
	 * 
	 * @param parameters	{@code ArrayList} of type {@link cn.com.velrezo.businesslogic.Parameter} - The list of parameters for which to retrieve the value.
	 * 
	 * @return 	an object containing the parameters with their values 
	 */
	public static GetParameterResponse getParameter(ArrayList<Parameter> parameters) {
		return getParameter(parameters, false);
	}
	
	/**
	 * Real implementation method of getting parameters
	 * Used internally by the Wrapper without interfering with external caller behaviour,
	 * like the momentary cancelling of the driving info algorithm behaviour.
	 *  
	 * @param parameters the parameter list to be read from Business Logic
	 * @param isInternal flag indicating if a call is external or internal.
	 * 
	 * @return responseObject for the call.
	 */
	private static GetParameterResponse getParameter(ArrayList<Parameter> parameters, 
			boolean isInternal) {
		
		wapperRes = new GetParameterResponse();
		GetParameterResponse gpr = (GetParameterResponse) wapperRes;
		
		// External reads stop the driving info algorithm because they replace the session
		// parameters it consumes. The internal call from initDrivingInfoAlgorithm skips this.
		if(!isInternal){
			stopDrivingInfoAlgoThreadIfStarted();
		}
		
		if (parameters != null && parameters.size() > 0) {
			if (mCurrentError == CRITICAL_ERROR) {
				//handling critical errors
				criticalResetAndReconfigure();
			}
			if (mCurrentError == NO_ERROR) {
				if (!(getParams().containsAll(parameters))) { // parameters not read yet: restart the session with them
					EnvironmentUtil.log("offerResult", "StopRefreshThread", LogType.INFO);
					StopRefreshThread();
					closeSession();
					// Cleared so the containsAll check below cannot succeed on values from the
					// previous session.
					getParams().clear();
					// One procedure step per pass. From SESSION_CLOSED or TRANSACTION_STARTED it
					// opens a session with these parameters; from SESSION_OPEN it starts the
					// refresh thread, which fills params. The loop ends only when every requested
					// parameter is present or mCurrentError leaves NO_ERROR, polling every 50 ms.
					while (true) {
						if (mCurrentError == NO_ERROR) {
							procedure(parameters, readParameter);
							if ((getParams().size() != 0)
									&& (getParams().containsAll(parameters))) {
								gpr.setParameters(getParamValue());
								break;

							} else {
								try {
									Thread.sleep(50);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						} else {
							break;
						}
					}
				} else {
					// parameters already being read
					gpr.setParameters(getParamValue());
					EnvironmentUtil.log("offerResult", "数据已经存在  ", LogType.INFO);
				}
			}
			gpr.setCode(coalitionError(mCurrentError));
		} else {
			gpr.setCode(coalitionError(INPUT_PARAMETER_ERROR));
		}
		return gpr;
	}
	
	/**
	 * Gets Parameter category List of current Vehicle.
	 * @return List got from Business Logic layer
	 */
	private static List<ParameterCategory> getParameterCategoryList() {
		
		List<ParameterCategory> paramCategoryList = new ArrayList<ParameterCategory>();		

		// Uses the vehicle handle, so openVehRes must be set. A failure is only logged and gives
		// an empty list.
		GetAllParametersCategoryResult getAllParamsCatRes = DiagBusinessLogic.getAllParametersCategory(openVehRes.getHandle(), mECUFamily, mECUName);
		if (getAllParamsCatRes.getResultInfo() == ResultInfo.NO_ERROR){
			paramCategoryList = getAllParamsCatRes.getParameterCategoryList();
		}else{
			EnvironmentUtil.log("SDMiddleware", "getParameterCategoryList FAILED: " + getAllParamsCatRes.getResultInfo(), LogType.ERROR);
		}
		return paramCategoryList;
	}

	public static GetAllParameterResponse getAllParameter() {
		wapperRes = new GetAllParameterResponse();
		GetAllParameterResponse aper = (GetAllParameterResponse) wapperRes;
		// An open session is closed first, which stops the refresh thread; otherwise it would
		// overwrite params with session values.
		closeOpenSession();
		if (mCurrentError == CRITICAL_ERROR) {
			error_status_times = error_status_times + 1;
			//Reset
			reset(); 
		}
		mCurrentError = NO_ERROR;//set to NO_ERROR in any case before we try to get the parameters
		// All parameters appear from VEHICLE_OPENED onward, since readAllParameterList needs only
		// the vehicle handle.
		while (true) {
			if (mCurrentError == NO_ERROR) {
				procedure(readAllParameter);
				if (getParams().size() != 0) {
					// Cleared after copying. Left in params, the full catalogue would make
					// getParameter's containsAll check treat any request as already being read, so
					// it would skip opening a session.
					aper.setParameters(getParamValueAndClear());
					aper.setParamCategoryList(getParameterCategoryList());
					break;
				}
			} else {
				break;
			}
		}
		aper.setCode(coalitionError(mCurrentError));
		return aper;
	}

	public static GetUsableParameterResponse getUsableParameter() {
		wapperRes = new GetUsableParameterResponse();
		GetUsableParameterResponse uaper = (GetUsableParameterResponse) wapperRes;
		if (mCurrentError == CRITICAL_ERROR) {
			error_status_times = error_status_times + 1;
			//Reset
			reset(); 
		}
		mCurrentError = NO_ERROR; //set to NO_ERROR in any case before we try to get the parameters
		// Runs after the possible reset, so a session left open by the reset path is closed too.
		closeOpenSession();
		while (true) {
			if (mCurrentError == NO_ERROR) {
				procedure(readUseableParameter);
				if (getParams().size() != 0) {
					uaper.setParameters(getParamValueAndClear());
					break;
				}
			} else {
				break;
			}
		}
		uaper.setCode(coalitionError(mCurrentError));
		return uaper;
	}

	public static GetDTCResponse getDTC() {
		wapperRes = new GetDTCResponse();
		GetDTCResponse gdr = (GetDTCResponse) wapperRes;
		
		stopDrivingInfoAlgoThreadIfStarted(); //terminate the algorithm if started
		
		if (mCurrentError == CRITICAL_ERROR) {
			criticalResetAndReconfigure();
		}
		if (mCurrentError == NO_ERROR){

			mCurrentError = NO_ERROR;
			closeOpenSession();

			if (mCurrentError == NO_ERROR) {
				// A single step. DTCs are read only from TRANSACTION_STARTED or SESSION_CLOSED;
				// from an earlier state the step advances the state, returns true and leaves an
				// empty DTC list.
				boolean res = procedure(readDTC);
				if (res) {
					gdr.setDtcs(getDTCSValue());
				} else {
					mCurrentError = READ_DTC_ERROR;
				}

			}
		}
		gdr.setCode(coalitionError(mCurrentError));
		return gdr;
	}

	public static ClearDtcResponse clearDtc() {
		ClearDtcResponse cdr = new ClearDtcResponse();
		
		stopDrivingInfoAlgoThreadIfStarted(); //terminate the algorithm if started
		
		if (mCurrentError == CRITICAL_ERROR) {
			criticalResetAndReconfigure(); 
		}
		if (mCurrentError == NO_ERROR){
			mCurrentError = NO_ERROR;
			closeOpenSession();
			// Loops until a clear result exists. cDRes is set only by clearDtcSub, which runs from
			// TRANSACTION_STARTED or SESSION_CLOSED, and reset sets it back to null.
			while (true) {
				if (mCurrentError == NO_ERROR) {
					procedure(clearDTC);
					if (cDRes != null) {
						break;
					}
				} else {
					break;
				}
			}
		}
		cdr.setCode(coalitionError(mCurrentError));
		return cdr;
	}

	private static void clearDtcSub() {
		// Needs the transaction handle; on success mCurrentError goes back to NO_ERROR.
		cDRes = DiagBusinessLogic.clearDTC(begTraRes.getHandle());
		if (cDRes.getResultInfo().getErrorCode() == ResultInfo.NO_ERROR.getErrorCode()) {
			mCurrentError = NO_ERROR;
		} else {
			mCurrentError = managerError(cDRes);
		}
	}

	private static boolean procedure(int operationCode) {
		return procedure(new ArrayList<Parameter>(), operationCode);
	}
	
	/**
	 * This is the master procedure for going from one Business Logic state to targeted state
	 * @param parameters
	 * @param operationCode
	 */
	private static boolean  procedure(ArrayList<Parameter> parameters, int operationCode) {
		// Takes at most one step toward the state that operationCode needs, or performs the
		// operation once there, so callers loop on it. It returns false only when a precondition
		// fails, a DTC read fails, the all-parameter read from VEHICLE_OPENED fails, or the usable
		// read from SESSION_OPEN fails. Every other failure shows only in mCurrentError.
		boolean operationStatus = true;
		
		//check VCI address set
		if(!setVCIAddressFlag){
			mCurrentError = NO_VCIADDRESS_ERROR;
			return false;
		}
		
		BusinessLogicState lbs = DiagBusinessLogic.getLastStatus();
		
		//outside of the initial state, configureSystemInfo must have succeeded before
		switch(lbs){
			case INIT_STATE:
				break;
			default:
				if(!mCalledSuccessConfSysInf){
					mCurrentError = NO_CONFIG_ERROR;
					operationStatus = false;
					return operationStatus;
		    	}	
			break;
		}

		operationStatus = true;
		switch (lbs) {
		case INIT_STATE:
			// The compatibility check connects when needed, so it is what moves the logic on from
			// INIT_STATE. Its code, update codes included, becomes mCurrentError.
			mCurrentError = isSDVCICompatible().getCode();
			break;
		case CONNECTED_STATE:
			openVehicle(mVehicleName);
			break;
		case VEHICLE_OPENED:
			if (operationCode == readAllParameter) {
				operationStatus = readAllParameterList();

			} else {
				if (operationCode == startTransaction) {
					beginTransaction(mECUFamily, mECUName);

				} else {
					beginTransaction(mECUFamily, mECUName);
				}
			}
			break;
		case TRANSACTION_STARTED:
			operationStatus = procedureSub(parameters, operationCode);
			break;
		case SESSION_OPEN:
			// Usable parameters need the session closed first; they are not read if closing
			// failed.
			if (operationCode == readUseableParameter) {
				closeSession();
				if(mCurrentError == NO_ERROR){
				operationStatus = readUserableParameter();
				}
			} else if (refreshThreadFlag == STOP_FLAG) {
				refresh();
			}
			break;
		case SESSION_CLOSED:
			operationStatus = procedureSub(parameters, operationCode);
			break;
		case TRANSACTION_END:
			// After a transaction ends, only startTransaction moves on; other operations leave the
			// state as it is.
			if (operationCode == startTransaction) {
				beginTransaction(mECUFamily, mECUName);
			}
			break;
		case VEHICLE_CLOSED:
			if (operationCode == openVehicle) {
				openVehicle(mVehicleName);
			} else if (operationCode == startTransaction) {
				// Opens the vehicle and recurses once to take the following step without waiting
				// for the caller's next pass.
				openVehicle(mVehicleName);
				if (mCurrentError == NO_ERROR)// stop on error
					procedure(null, operationCode);
			}
			break;
		default:
			break;
		}
		return operationStatus;

	}

	/**
	 * Runs the operation once a transaction is open. Every unlisted code, readParameter included,
	 * opens a read session with the given parameters. Only the DTC read reports its outcome in the
	 * return value.
	 */
	private static boolean procedureSub(ArrayList<Parameter> parameters, int operationCode) {
		boolean operationStatus = true;

		if (operationCode == readAllParameter) {
			readAllParameterList();
		} else {
			if (operationCode == readUseableParameter) {
				readUserableParameter();
			} else {
				if (operationCode == readDTC) {
					operationStatus = readDTC();
				} else {
					if (operationCode == clearDTC) {
						clearDtcSub();
					} else {
						openSession(parameters);
					}
				}
			}
		}
		return operationStatus;
	}

	public static FlashVCIResponse flashVCI(DownloadVCIUpdateResponse downResponse) {
		FlashVCIResponse fvcir = new FlashVCIResponse();
		SDVCIInformationResult svir = SDVCIControlModule.getSDVCIInformation(); // get version information
		// Flashing also proceeds when the VCI reports ERROR_FIRMWARE_NOFOUND, not only when it
		// reports no error.
		if (svir.getCode() == VCIError.NO_ERROR.getErrCode() || svir.getCode() == VCIError.ERROR_FIRMWARE_NOFOUND.getErrCode()) {
			System.out.println("Download VCI info:"+downResponse);
			System.out.println("Flashing VCI: file name is:"+downResponse.getPath()+WrapperStatic.getAppName(downResponse.getDto().getDto().getDownUrl(), 13));
			FlashingVCIFirmwareResult fv = SDVCIControlModule.flashVCIFirmware(downResponse.getPath()
					+ WrapperStatic.getAppName(downResponse.getDto().getDto().getDownUrl(), 13));
			// Success needs both the flash result and a fresh VCI information read after flashing.
			if (SDVCIControlModule.getSDVCIInformation().getCode() == VCIError.NO_ERROR.getErrCode() && fv.getCode() == NO_ERROR) {
				fvcir.setCode(NO_ERROR);
			} else {
				fvcir.setCode(FAIL_ERROR);
			}
		} else {
			fvcir.setCode(FAIL_ERROR);
		}
		return fvcir;
	}

	private static void setsuitableVesion(String FW, String BL) {
		curFW = FW;
		curBL = BL;

	}

	
	/**
	 * The bootloader is checked first. An out-of-range bootloader gives BOOTLOAD_ERROR and skips
	 * the firmware and cloud checks; otherwise the final code is the update code, which is
	 * NO_ERROR only when the firmware is in range.
	 */
	public static IsSDVCICompatibleResponse isSDVCICompatible() {
		mCurrentError = NO_ERROR;
		IsSDVCICompatibleResponse isSDVCICompatibleResponse = new IsSDVCICompatibleResponse();
		// Parsed once and cached in sv. If a bound is missing, every later call returns
		// PARSEXML_ERROR, because sv stays set.
		if (sv == null) {
			//reads the min and max supported versions for FW and BL from SmartDiagVCI
			sv = new SaxDemo().parserXml("SmartDiagVCI");
		}
		
		String suitableFWMin = sv.getSuitableFirmwareMin();// lowest firmware supported by SD
		String suitableFWMax = sv.getSuitableFirmwareMax();// highest firmware supported by SD
		String suitableBLMin = sv.getSuitableBootloaderMin();// lowest bootloader supported by SD
		String suitableBLMax = sv.getSuitableBootloaderMax();// highest bootloader supported by SD
		
		
		
		if (suitableBLMax == null || suitableBLMin == null || suitableFWMax == null || suitableFWMin == null) {
			isSDVCICompatibleResponse.setCode(PARSEXML_ERROR);
			return isSDVCICompatibleResponse;
		}
		
	
		
		GetVCIInfoResponse gvci = getVCIInfoSub();
		curFW = gvci.getVCIVersion();// current firmware version
		curBL = gvci.getBootloaderVersion();// current bootloader version
		// mCurrentError here comes from getVCIInfoSub; the response takes that call's already
		// folded code.
		if (mCurrentError != NO_ERROR) {
			isSDVCICompatibleResponse.setCode(gvci.getCode());
			return isSDVCICompatibleResponse;
		}
		
		//1. Check if compatible with BootLoader
		if (!WrapperUtil.areVersionsCompatible(curBL, suitableBLMin, suitableBLMax)) {
			isSDVCICompatibleResponse.setBLCode(BOOTLOAD_ERROR);
			isSDVCICompatibleResponse.setCode(BOOTLOAD_ERROR);
		} else {
			isSDVCICompatibleResponse.setBLCode(NO_ERROR);
			//2. Check if compatible with FW
			if (!WrapperUtil.areVersionsCompatible(curFW, suitableFWMin, suitableFWMax)) {
				// Only an out-of-range firmware asks the cloud. If the cloud version passes the
				// same range check, the VCI needs updating; if isServerVersionHigher reports it
				// above the maximum, the app needs updating; otherwise NOUPDATE_ERROR.
				CloudResponseDTO<VersionDTO> crdto = CloudWebWrapper.getVCIOrSDCloudInfo(WrapperStatic.VCI, false);
				if (crdto.getCode() == CloudWebWrapper.WEB_INTERFACE_OK) { // the service's own code, not mapped
					
					//2.1 Check if version returned by cloud is supported by SD
					if (WrapperUtil.areVersionsCompatible(crdto.getDto().getVersionCode(), suitableFWMin, suitableFWMax)) {
						isSDVCICompatibleResponse.setUpdateCode(NEEDUPDATEVCI_ERROR);

					//2.2 Check if SD is BEHIND (CloudFW > SDMax)
					} else if(WrapperUtil.isServerVersionHigher(crdto.getDto().getVersionCode(), suitableFWMax)){
						isSDVCICompatibleResponse.setUpdateCode(NEEDUPDATESD_ERROR);
					} else {
						isSDVCICompatibleResponse.setUpdateCode(NOUPDATE_ERROR);
					}
				} else if(crdto.getCode() == CloudWebWrapper.NOINIT_ERROR){ //cloud library not initialized
					isSDVCICompatibleResponse.setUpdateCode(NO_SDCLOUD_INIT_ERROR);
					isSDVCICompatibleResponse.setMessage(crdto.getMessage());
				}else {
					isSDVCICompatibleResponse.setUpdateCode(CLOUD_ERROR);
					isSDVCICompatibleResponse.setMessage(crdto.getMessage());
				}
			} else {
				isSDVCICompatibleResponse.setUpdateCode(NO_ERROR); //compatible with FW
			}
			isSDVCICompatibleResponse.setCode(isSDVCICompatibleResponse.getUpdateCode());
		}
		isSDVCICompatibleResponse.setCurBL(curBL);
		isSDVCICompatibleResponse.setCurFM(curFW);
		isSDVCICompatibleResponse.setSuitableBootloaderMax(suitableBLMax);
		isSDVCICompatibleResponse.setSuitableBootloaderMin(suitableBLMin);
		isSDVCICompatibleResponse.setSuitableFirmwareMax(suitableFWMax);
		isSDVCICompatibleResponse.setSuitableFirmwareMin(suitableFWMin);
		return isSDVCICompatibleResponse;
	}

	private static void refresh() {
		startRefreshThread();
	}

	private static void startRefreshThread() {
		// Starts a thread only when none is flagged as running. stop_status goes to STOP_FAIL
		// first so that StopRefreshThread waits until this new thread acknowledges a stop.
		if (getThreadStatus() == STOP_FLAG) {
			setThreadStatus(START_FLAG);
			stop_status = STOP_FAIL;
			RefreshThread refresh_thread = new RefreshThread();
			refresh_thread.start();

			EnvironmentUtil.log("offerResult", "startRefreshThread 纯种调用了起动", LogType.INFO);

		}
	}

	/**
	 * Polls the open read session about every 10 ms and publishes values into params until asked
	 * to stop or a read fails. On failure it sets REFRESH_ERROR, or CRITICAL_ERROR for a lost
	 * Bluetooth socket. The run flag stays START_FLAG after a failure, so no new thread starts
	 * until StopRefreshThread clears it.
	 */
	public static class RefreshThread extends Thread {
		public void run() {
			while (true) {
				System.out.println("RefreshThread.........");
				if (getThreadStatus() == STOP_FLAG) {
					RefreshThreadStopDo();
					break;
				}
				// Reads through openSesParamRes, which closeSession nulls. A session must
				// therefore be closed only after StopRefreshThread has returned.
				refSessParamRes = DiagBusinessLogic.refreshSessionReadParameter(openSesParamRes.getHandle());
				if (refSessParamRes.getResultInfo().getErrorCode() == ResultInfo.NO_ERROR.getErrorCode()) {
					if (getThreadStatus() == STOP_FLAG) {
						// stopped meanwhile: do not update the parameters any more
						RefreshThreadStopDo();
						break;
					}
					setParams(refSessParamRes.getParameterList());
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {

					EnvironmentUtil.log("refreshParameter", "RefreshThread fail" + refSessParamRes.getResultInfo().getErrorCode() + "  "
							+ refSessParamRes.getResultDescription(), LogType.INFO);

					mCurrentError = REFRESH_ERROR;
					RefreshThreadStopDo();
					if (refSessParamRes.getResultInfo() == ResultInfo.BLUETOOTH_SOCKET_CONNECTION_LOST) {
                        mCurrentError = CRITICAL_ERROR;
					}
					break;

				}
			}
		}
	}

	/**
	 * Blocks, polling every 100 ms, until the refresh thread acknowledges. It must not run on the
	 * refresh thread itself, which would then wait on itself.
	 */
	private static void StopRefreshThread() {
		setThreadStatus(STOP_FLAG);
		while (true) {
			if (stop_status == STOP_SUCCESS) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private static int getThreadStatus() {

		synchronized (DiagBusinessLogicWrapper.lockRefreshThread) {
			return refreshThreadFlag;
		}
	}

	private static void setThreadStatus(int refreshThreadFlag) {
		synchronized (DiagBusinessLogicWrapper.lockRefreshThread) {
			DiagBusinessLogicWrapper.refreshThreadFlag = refreshThreadFlag;
		}
	}

	/**
	 * Clearing params on stop makes getParameter's containsAll check fail, so the next read
	 * reopens a session instead of returning old values.
	 */
	private static void RefreshThreadStopDo() {
		stop_status = STOP_SUCCESS;
		System.out.println("stop_status: " + stop_status);
		getParams().clear();

	}

	/**
	 * Needs only the vehicle handle, so it works from VEHICLE_OPENED without a transaction.
	 */
	private static boolean readAllParameterList() {
		boolean identification = true;
		GetAllParametersResult result = DiagBusinessLogic.getAllParameters(openVehRes.getHandle(), mECUFamily, mECUName);
		if (result.getResultInfo().getErrorCode() != ResultInfo.NO_ERROR.getErrorCode()) {
			mCurrentError = managerError(result);
			identification = false;
		} else {
			setParams(result.getParameterList());
		}
		return identification;
	}

	/**
	 * Needs the transaction handle; results land in params as a refresh would.
	 */
	private static boolean readUserableParameter() {
		boolean identification = true;
		GetParameterListResult result = DiagBusinessLogic.getParameterList(begTraRes.getHandle());
		if (result.getResultInfo().getErrorCode() != ResultInfo.NO_ERROR.getErrorCode()) {
			mCurrentError = managerError(result);
			identification = false;
		} else {
			setParams(result.getParameterList());
		}
		return identification;
	}

	private static boolean readDTC() {
		boolean identification = false;
		readDR = DiagBusinessLogic.readDTC(begTraRes.getHandle(), DTCType.ALL);
		if (readDR.getResultInfo().getErrorCode() != NO_ERROR) {
			mCurrentError = managerError(readDR);
		} else {
			identification = true;
			dtcs.addAll(readDR.getDTCList());
		}
		return identification;
	}

	/**
	 * A failed status check resets the wrapper and the business logic, which clears the address
	 * flag and the configuration. Callers such as getECUInfo, getVehicleInfo and getVCIInfoSub can
	 * wipe the session just by checking.
	 */
	public static IsVCIConnectedResponse isVCIConnected() {
		IsVCIConnectedResponse ivcir = new IsVCIConnectedResponse();
		GetVCIStatusResult gvsr = DiagBusinessLogic.getVCIStatus();

		if (gvsr.getResultInfo().getErrorCode() == ResultInfo.NO_ERROR.getErrorCode()) {
			ivcir.setCode(NO_ERROR);
		} else {
			ivcir.setCode(FAIL_ERROR);
			reset();
		}
		ivcir.setVciStatusR(gvsr);
		return ivcir;
	}

	public static GetECUInfoResponse getECUInfo() {
		wapperRes = new GetECUInfoResponse();
		GetECUInfoResponse gir = (GetECUInfoResponse) wapperRes;
		// The cached list is returned only while the VCI answers. ecus is filled by a successful
		// beginTransaction.
		if (ecus.size() != 0 && isVCIConnected().getCode()==NO_ERROR) {
			gir.setEcuInfos(ecus);
		} else {
			if (mCurrentError == CRITICAL_ERROR) {
				error_status_times = error_status_times + 1;
				reset();
			}
			mCurrentError = NO_ERROR;
			// One procedure step per pass until ECUs appear or an error is set. After a reset the
			// address flag is gone, so the first step returns NO_VCIADDRESS_ERROR.
			while (true) {
				if (mCurrentError == NO_ERROR) {
					procedure(readECU);
					if (ecus == null) {
						gir.setCode(coalitionError(mCurrentError));
						return gir;
					}
					if (ecus.size() != 0) {
						gir.setEcuInfos(ecus);
						break;
					}
				} else {
					gir.setCode(coalitionError(mCurrentError));
					return gir;
				}
			}
		}
		gir.setCode(coalitionError(mCurrentError));
		return gir;
	}
	
	/**
	 * Sets the VCI address to be used for the scanning of the diagnosed vehicle.
	 * 
	 * @param address
	 * @return a message object which contains a result code 
	 * 			which will have value:
	 * 				<ul>
	 * 					<li>NO_ERROR(0) if the address change took effect</li>
	 * 					<li>error-code otherwise</li>
	 * 				</ul>
	 */
	public static SetVCIAddressResponse setVCIAddress(String address) {
		
		mCurrentError = NO_ERROR;
		SetVCIAddressResponse sar = new SetVCIAddressResponse();
		
		//Stop any of the algorithm if leaked
		stopDrivingInfoAlgoThreadIfStarted();
		
		//Verify that the string input really corresponds to a bluetooth address
		
		if (!WrapperUtil.matchBluetoothAD(address)) {
			setVCIAddressFlag = false;
			mCurrentError = SETVCIADDRESS_ERROR;
			sar.setCode(mCurrentError);
			return sar;
		} else {
			// The flag is raised for any well-formed address, even when the state check below then
			// rejects the change.
			setVCIAddressFlag = true;
		}
		SDDictWrapper.setCurrentLanguage(EnvironmentUtil.getCurrentLanguage());//set VCI language before setting VCI address
		// Accepted only in INIT_STATE. The address is also kept in mVCIBTAddress for
		// criticalResetAndReconfigure.
		if (DiagBusinessLogic.getLastStatus().equals(BusinessLogicState.INIT_STATE)) {
			sar.setCurbluetoothAddress(address);
			BluetoothInterface.setBlueTooth(address);
			mCurrentError = NO_ERROR;
			mVCIBTAddress = address;
		} else {
			mCurrentError = SETVCIADDRESS_ERROR;//the address can only be changed in the initial state
		}
		sar.setCode(mCurrentError);
		return sar;
	}
	
	/**
	 * Sets the connected vehicle and the network to be scanned for operations toward this vehicle 
	 * and starts the connection toward the VCI for this session.
	 * 
	 * @param vehicle the vehicle to be diagnosed.
	 * @param family the ECU family.
	 * @param network the network that would be scanned for operations done.
	 * 
	 * @return a message object which contains a result code 
	 * 			which will have value:
	 * 				<ul>
	 * 					<li>NO_ERROR(0) if the configuration took effect</li>
	 * 					<li>error-code otherwise</li>
	 * 				</ul>
	 */
	public static ConfigureSystemInfoResponse configureSystemInfo(String vehicle,
											String family,
											String network) {
		ConfigureSystemInfoResponse csir = new ConfigureSystemInfoResponse();
		
		stopDrivingInfoAlgoThreadIfStarted();
		
		if(setVCIAddressFlag){
			mCurrentError = NO_ERROR;
		} else {
			mCurrentError = NO_VCIADDRESS_ERROR;
		}
		
		boolean newSetting = false;
		int operationCode = -1;
										
		// A missing address takes precedence over bad input: without an address the inputs are not
		// checked and nothing is saved.
		if(mCurrentError == NO_ERROR){									//Verify input
		
			// Names are checked after trimming, so a blank name gives INPUT_PARAMETER_ERROR. The
			// untrimmed values are the ones saved.
			if ((vehicle != null && !vehicle.trim().equals("")) && (family != null && !family.trim().equals("")) && (network != null	&& !network.trim().equals(""))) {

				    // mCalledSuccessConfSysInf is false on the first call and after any failed
				    // one. In that case the saved vehicle and ECU names, which may still be null,
				    // are not compared.
				    if(!mCalledSuccessConfSysInf){ //If the call is made for the first time or after having previously unsuccessfully returned
				    	
						newSetting = true;
						operationCode = startTransaction;
				    } else {
				    	
				    	boolean sameVehicle = mVehicleName.equals(vehicle);
				    	boolean sameECU = (mECUName.equals(network) && mECUFamily
								.equals(family));
				    	
				    	BusinessLogicState lbs = DiagBusinessLogic.getLastStatus();
				    	
						// If same vehicle diagnosed and different ecu
						// or a different vehicle
						if (sameVehicle && !sameECU
								|| !sameVehicle) {
							
							newSetting = true;
							
							switch (lbs) {
							case TRANSACTION_STARTED:
							case SESSION_CLOSED:
								EndTransactionResult etr = DiagBusinessLogic
										.endTransaction(begTraRes.getHandle(),
												mECUFamily, mECUName);
								if (!etr.getResultInfo().equals(
										ResultInfo.NO_ERROR)) {
									mCurrentError = coalitionError(etr
											.getResultInfo().getErrorCode());
								}
								break;
							case SESSION_OPEN:
								// the refresh session has to end here before ending the transaction
								StopRefreshThread();
								closeSession();
								etr = DiagBusinessLogic.endTransaction(
										begTraRes.getHandle(), mECUFamily,
										mECUName);
								if (!etr.getResultInfo().equals(
										ResultInfo.NO_ERROR)) {
									mCurrentError = coalitionError(etr
											.getResultInfo().getErrorCode());
								}
								break;
							default: // Critical error case
								mCurrentError = CRITICAL_ERROR;
								break;
							
							}

							operationCode = startTransaction;
							if (!sameVehicle) {
								DiagBusinessLogic.closeVehicle(openVehRes.getHandle());
							}
						} else { // same vehicle diagnosed and same ecu
							
							newSetting= false ;
							if (!mCalledSuccessConfSysInf) {
								newSetting = true;
							}
						}
					
				}
				
				
			   // In any case, this method will save the current configuration
				mVehicleName = vehicle;
				mECUFamily = family;
				mECUName = network;
									
		}else {
			mCurrentError = INPUT_PARAMETER_ERROR;
		}
		}
		
		if(mCurrentError == NO_ERROR) {
			// Raised before the state walk below because procedure refuses every state other than
			// INIT_STATE while this flag is false. Once the walk ends, it is overwritten with the
			// real outcome.
			mCalledSuccessConfSysInf = true;
			if(newSetting){
				//reset the VIN here so to force a fresh reading after new settings 
				mVIN = "";
				mCurrentOBD = "";
				//go through the states until the transaction is started or an error occurs
				BusinessLogicState lastStatus = DiagBusinessLogic.getLastStatus();
				// Each procedure call takes one step, chosen by the current state. INIT_STATE runs
				// the compatibility check, which connects; CONNECTED_STATE opens the vehicle;
				// VEHICLE_OPENED begins the transaction. Any error ends the walk, including an
				// update code such as NEEDUPDATEVCI_ERROR from the compatibility check.
				while(mCurrentError == NO_ERROR && !lastStatus.equals(BusinessLogicState.TRANSACTION_STARTED)){
					procedure(operationCode);
					lastStatus = DiagBusinessLogic.getLastStatus();
				}
				
			}	
		}
		
		mCalledSuccessConfSysInf = (mCurrentError == NO_ERROR);
		
		// A failed configuration closes any opened vehicle. The next call is then treated as a
		// first call and walks the states again.
		if(!mCalledSuccessConfSysInf && openVehRes != null){
			DiagBusinessLogic.closeVehicle(openVehRes.getHandle());
		}
		
		csir.setCode(mCurrentError);
		
		return csir;
	}
	
	/**
	 *  Retrieves the last driving environment computed by the on-board algorithm.
	 */
	private static synchronized DrivingEnvironment getGuessedDriveEnv() {
		return mGuessedDrivingEnv;
	}

	/**
	 * Stores the last computed driving environment guessed by the on-board algorithm.
	 * 
	 * @param guessedEnv the computed driving environment
	 */
	private static synchronized void setGuessedDriveEnv(DrivingEnvironment guessedEnv) {
		mGuessedDrivingEnv = guessedEnv;
	}

	/**
	 *  Retrieves the last driving analysis advice computed by the on-board algorithm.
	 */
	private static synchronized DrivingAnalysisAdviceInfo getDriveAnalysisAdviceInfo() {
		return mDriveAnalysisAdviceInfo;
	}

	/**
	 * Stores the last computed driving analysis advice by the on-board algorithm.
	 * 
	 * @param adviceInfo the computed driving analysis advice
	 */
	private static synchronized void setDriveAnalysisAdviceInfo(DrivingAnalysisAdviceInfo adviceInfo) {
		mDriveAnalysisAdviceInfo = adviceInfo;
	}
	
	private synchronized static ArrayList<Parameter> getParamFeedAlgoList() {
		ArrayList<Parameter> copyParamList = new ArrayList<Parameter>();
		copyParamList.addAll(mParamFeedAlgoList);
		return copyParamList;
	}

	private static synchronized void setParamFeedAlgoList(
			ArrayList<Parameter> paramList) {
		mParamFeedAlgoList.clear();
		mParamFeedAlgoList.addAll(paramList);
	}

	/**
	 * <p>Gets the driving environment and advices computed by an algorithm 
	 * fed in live with the values of parameters read from the vehicle.</p> 
	 * 
	 * <p>The response also contains two flags indicating whether the environment and
	 * the advice have changed since the last call.</p>
	 *
	 * configureSystemInfo must have been called successfully beforehand.
	 */
	public static GetDrivingInfoResponse getDrivingInfo(){
		
		GetDrivingInfoResponse gdir = new GetDrivingInfoResponse();
		
		//check preconditions
		if(setVCIAddressFlag){
			mCurrentError = NO_ERROR;
		} else {
			mCurrentError = NO_VCIADDRESS_ERROR;
			gdir.setCode(mCurrentError);
			return gdir;
		}
		
		if(mCalledSuccessConfSysInf){
			mCurrentError = NO_ERROR;
		} else {
			mCurrentError = NO_CONFIG_ERROR;
			gdir.setCode(mCurrentError);
			return gdir;
		}
		
		
		//perform lazy init of the algorithm
		int result;
		// Initialisation runs on the first call and again after anything stops the algorithm,
		// since stopping sets mFirstCallGetDrivingInfo back to true. A failed init leaves it true,
		// so the next call retries.
		if(mFirstCallGetDrivingInfo){
			result = initDrivingInfoAlgorithm();
			
			if(result != NO_ERROR){
				mCurrentError = result;
				gdir.setCode(mCurrentError);
				return gdir;
			}
		}
		
		
		//set driving environment returned by algorithms
		DrivingEnvironment env = getGuessedDriveEnv();
		if(env == null){
			env = DrivingEnvironment.UNKNOWN;
		}
		
		//Flag if caller has not been notified on current value yet
		boolean updateCallerDrivingEnv = false;
		// After resetLocallyStoredAlgoData the previous value is null, so the first UNKNOWN
		// reported afterwards is flagged as updated. Later calls flag only changes.
		if(mPreviousGuessedDrivingEnv != env){
			updateCallerDrivingEnv = true;
		}
		mPreviousGuessedDrivingEnv = env;
			
		gdir.setUpdatedGuessedEnvironment(updateCallerDrivingEnv);
		gdir.setGuessedEnvironment(env);
		
		//set driving information algorithm output
		DrivingAnalysisAdviceInfo advInfo = getDriveAnalysisAdviceInfo();
		
		//Flag if caller has not been notified on current value yet
		boolean updateCallerAnalysis = false;
		// Compared by reference, so a new advice object counts as an update even with equal
		// content.
		if(mPreviousDriveAnalysisAdviceInfo != advInfo){
			updateCallerAnalysis = true;
		}
		mPreviousDriveAnalysisAdviceInfo = advInfo;
		
		gdir.setDrivingAnalysisAdviceInfo(advInfo);
		gdir.setUpdatedDrivingAdviceInfo(updateCallerAnalysis);
		
		gdir.setCode(mCurrentError);
		return gdir;
	}

	/**
	 * Also clears the previous values. After a restart an UNKNOWN environment is flagged as
	 * updated, while an advice that is still null is not.
	 */
	private static void resetLocallyStoredAlgoData() {
		setGuessedDriveEnv(null);
		setDriveAnalysisAdviceInfo(null);
		mPreviousDriveAnalysisAdviceInfo = null;
		mPreviousGuessedDrivingEnv = null;
	}
	
	private static void startDrivingInfoAlgoThread() {
		// Valid only while the first-call flag is set and no thread exists. Clearing the flag here
		// stops getDrivingInfo from initialising again.
		if(mFirstCallGetDrivingInfo && mDriveInfoThread == null){
			//start the data acquisition thread
			mDriveInfoThread = new DrivingInfoDataReaderThread(mDrivingManagementInstance);
			mDriveInfoThread.start();
			mFirstCallGetDrivingInfo = false;
			EnvironmentUtil.log("SDMiddleware - DriveMgt TH", "DiagBusinessLogicWrapper startDrivingInfoAlgoThread: starting thread...", LogType.INFO);				
		} else {
			//sanity check 
			String error = "DiagBusinessLogicWrapper startDrivingInfoAlgoThread: called when it shouldn't have !";
			System.err.println(error);
			EnvironmentUtil.log("SDMiddleware - DriveMgt TH", error, LogType.ERROR);
		}
	}

	/**
	 * Same as stopDrivingInfoAlgoThreadIfStarted but logs an error when nothing is running.
	 */
	private static void stopDrivingInfoAlgoThread() {
		if(!mFirstCallGetDrivingInfo && mDriveInfoThread != null){
			//stop the data acquisition thread
			mDriveInfoThread.stopThread();
			mDriveInfoThread = null; //put thread reference to null
			mFirstCallGetDrivingInfo = true; 
			resetLocallyStoredAlgoData();
			EnvironmentUtil.log("SDMiddleware - DriveMgt TH", "DiagBusinessLogicWrapper stopDrivingInfoAlgoThread: stopping thread...", LogType.INFO);				
		} else {
			//sanity check 
			String error = "DiagBusinessLogicWrapper stopDrivingInfoAlgoThread: called when it shouldn't have !";
			System.err.println(error);
			EnvironmentUtil.log("SDMiddleware - DriveMgt TH", error, LogType.ERROR);
		}

	}
	
	/**
	 *  Stops driving info algorithm if it has been started before,
	 *  without raising sanity checks.
	 */
	private static void stopDrivingInfoAlgoThreadIfStarted() {
		// stopThread only sets a flag and does not wait for the thread to end.
		if(!mFirstCallGetDrivingInfo && mDriveInfoThread != null){
			//we started driving info algorithm, so stop it.
			mDriveInfoThread.stopThread();
			mDriveInfoThread = null; //put thread reference to null
			mFirstCallGetDrivingInfo = true; 
			resetLocallyStoredAlgoData();
			EnvironmentUtil.log("SDMiddleware - DriveMgt TH", "DiagBusinessLogicWrapper stopDrivingInfoAlgoThreadIfStarted: stopping thread...", LogType.INFO);				
		} else {
			EnvironmentUtil.log("SDMiddleware - DriveMgt TH", "DiagBusinessLogicWrapper stopDrivingInfoAlgoThreadIfStarted: nothing to be done, drive info thread not started !", LogType.INFO);				
		}
	}
	
	/**
	 *  Initialize relevant driving information algorithm used to compute driving environment
	 *  
	 * @return error code 
	 */
	private static int initDrivingInfoAlgorithm(){
		// Builds a fresh algorithm and fresh lists on every call. Every required name must appear
		// among the usable parameters: if the only required name were vehicleSpeed, one usable
		// entry with that name would give numAvailable 1 and pass.
		int result = NO_ERROR;
		
		mParamFeedAlgoList = new ArrayList<Parameter>();
		mReqAlgorithmParamList = new ArrayList<Parameter>();
		mDrivingManagementInstance = null;
		mDrivingManagementInstance = new SimpleDrivingMgtAlgorithm();
		
		//get required parameters by the algorithm
		List<String> requiredParamNameList = mDrivingManagementInstance.getRequiredParameterNames();
		
		//get the usable list of parameters
		int numAvailable = 0;
		// getUsableParameter may itself reset the wrapper after a critical error.
		GetUsableParameterResponse response = getUsableParameter(); 
		if(response.getCode() == NO_ERROR){
			ArrayList<Parameter> usableParameterList = response.getParameters();
			
				for(Parameter param : usableParameterList){

					if(requiredParamNameList.contains(param.getName())){
						//parameter used by algorithm, take note of it
							numAvailable++;
							mReqAlgorithmParamList.add(param);
					}
				}
				
				if(numAvailable == requiredParamNameList.size()){
					//all required parameters are available !

					//prepare for data retrieval by starting open session with all required parameter
					closeOpenSession();
					GetParameterResponse responseGetParam = getParameter(mReqAlgorithmParamList, true);
					
					if(responseGetParam.getCode() == NO_ERROR){
						//start a thread feeding the algorithm with the parameters read
						startDrivingInfoAlgoThread();
					} else {
						//Something went wrong with the getParameter call
						String error = "DiagBusinessLogicWrapper initDrivingInfoAlgorithm: failed to call getParameter method !";
						System.err.println(error);
						EnvironmentUtil.log("SDMiddleware", error, LogType.ERROR);
						result = responseGetParam.getCode();
					}
					
				} else {
					//some parameters required by algorithms are not available
					String error = "DiagBusinessLogicWrapper initDrivingInfoAlgorithm: some parameters required are not available on this vehicle !";
					System.err.println(error);
					EnvironmentUtil.log("SDMiddleware", error, LogType.ERROR);
					result = REQUIRED_PARAM_MISSING;
				}	
				
		} else {
			//Something went wrong with the get Usable Parameters
			String error = "DiagBusinessLogicWrapper initDrivingInfoAlgorithm: failed to call getUsableParameters !";
			System.err.println(error);
			EnvironmentUtil.log("SDMiddleware", error, LogType.ERROR);
			result = response.getCode();
		}
		
		return result;
	}

	/**
	 * Reads the live params list every REFRESH_RATE ms and feeds the algorithm once every
	 * timestamp has moved on.
	 */
	public static class  DrivingInfoDataReaderThread extends Thread {

		private volatile boolean mStopThread = false;
		private SimpleDrivingMgtAlgorithm mAlgorithmImpl;
		private final static int REFRESH_RATE = 10; //Inter-read of parameter interval: 10 ms

		public DrivingInfoDataReaderThread(SimpleDrivingMgtAlgorithm drivingMgtImpl) {
			mAlgorithmImpl = drivingMgtImpl;
		}

		public void stopThread(){
			mStopThread = true;
		}

		public void run() {
			
			while(!mStopThread)
			try {
				
					// a copy taken under synObject: the refresh thread refills the live list
					ArrayList<Parameter> latestParamList = getParamValue();
					ArrayList<Parameter> currentParamFeededList = getParamFeedAlgoList(); 
					if(currentParamFeededList.size() != 0){ //Not the first time going through this code
															//Let's compare timeStamp of parameter between current list and last feeding.
						boolean timeStampDiff = compareParamListTimeStamp(latestParamList, currentParamFeededList);
						
						// A size change ends this thread, for example when params is emptied
						// because the refresh thread stopped; the next getDrivingInfo starts the
						// algorithm again.
						if(latestParamList.size() == currentParamFeededList.size()){
							
							//Feed the algorithm only if timestamps changed
							if(timeStampDiff){
								updateParameterAndFeedAlgorithm(latestParamList);
							}
						} else {
							String error = "DrivingInfoDataReaderThread run: parameters list retrieved issue (Stopping Thread now)! (null, size = 0 or size not matching) !";
							System.err.println(error);
							EnvironmentUtil.log("SDMiddleware", error, LogType.ERROR);
							stopDrivingInfoAlgoThreadIfStarted();
						}
					} else {
						//First time going through this code, let's feed algorithm with all parameters.
						updateParameterAndFeedAlgorithm(latestParamList);
					}
					
					Thread.sleep(REFRESH_RATE);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
					String error = "DrivingInfoDataReaderThread run: InterruptedException !";
					System.err.println(error);					
					EnvironmentUtil.log("SDMiddleware", error, LogType.ERROR, e);
				}
			}

		/**
		 * Feed algorithm with new parameter list and retrieves guessed environment and/or analysis recommendations
		 * to notify as well as keeping latest list into mParamFeedAlgoList.
		 * 
		 * @param latestParamList
		 */
		private void updateParameterAndFeedAlgorithm(ArrayList<Parameter> latestParamList) {
			//Set last parameter list fed to algo
			setParamFeedAlgoList(latestParamList);
			
			//Only the vehicle speed is used by the algorithm
			Parameter wheelSpeedParam = null;
			// Works on a copy of the fed list. The list must contain a parameter named
			// vehicleSpeed, matched ignoring case; it is the only value passed to the algorithm.
			ArrayList<Parameter> criticParamFeedAlgoList = getParamFeedAlgoList();
			
			for(Parameter param : criticParamFeedAlgoList){
				if(param.getName().equalsIgnoreCase("vehicleSpeed")){
					wheelSpeedParam = param;
					break;
				}
			}
			
			//Now feed the algorithm with parameter (pass the ParameterValue object).
			DrivingEnvironment result = mAlgorithmImpl.updateAlgorithmData(wheelSpeedParam.getParameterValue());
			DrivingAnalysisAdviceInfo adviceInfo = mAlgorithmImpl.updateRealTimeDataAnalysis(wheelSpeedParam.getParameterValue());
			
			//update guessed environment data if algorithm returned non-null object.
			if(result != null){
				// A null result keeps the previous guess, so getDrivingInfo goes on reporting the
				// last known value.
				setGuessedDriveEnv(result);
			}
			
			//update analysisAdviceInfo data if algorithm returned non-null object.
			if(adviceInfo != null){
				setDriveAnalysisAdviceInfo(adviceInfo);
			}
		}

		/**
		 * Compares two lists of parameters to determine if values have been updated since last 
		 * execution of the thread.
		 *  
		 * @param latestParamList the latest updated list of parameters.
		 * @param currentParamFeededList the list of parameters last fed to the algorithm.
		 * 
		 * @return	true if the value of every parameter has been updated
		 * 			(between current and latest lists),
		 * 			false otherwise.
		 */
		private boolean compareParamListTimeStamp(
				ArrayList<Parameter> latestParamList,
				ArrayList<Parameter> currentParamFeededList) {
			
			// True only when every timestamp is strictly newer: fed 1000 and latest 1010 gives
			// true, while an unchanged 1000 gives false. Entries are paired by name, not by
			// position. The sanity check only logs and carries on.
			boolean status = true; //implies that values have been updated for all params, 
			boolean tempStatus = true;
			
			//sanity checks if present parameter list is null, size 0 or not equal in comparison
			if(latestParamList == null || latestParamList.size() == 0 || currentParamFeededList == null 
					|| currentParamFeededList.size() == 0 || latestParamList.size() != currentParamFeededList.size()){
				
				String error = "DrivingInfoDataReaderThread compareParamListTimeStamp: parameter inputed issue ! (null, size = 0 or size not matching) !";
				System.err.println(error);
				EnvironmentUtil.log("SDMiddleware", error, LogType.ERROR);
			}
			
			HashMap<String, Long> latestParamListTimeStamp = new HashMap<String, Long>(); 
			HashMap<String, Long> currentParamFeededListTimeStamp = new HashMap<String, Long>();

			for(int i = 0; i < latestParamList.size(); i++){
				latestParamListTimeStamp.put(latestParamList.get(i).getName(), latestParamList.get(i).getParameterValue().getTimeStamp()); 
				currentParamFeededListTimeStamp.put(currentParamFeededList.get(i).getName(), currentParamFeededList.get(i).getParameterValue().getTimeStamp());
			}
			
			Set<String> latestParamListKey = latestParamListTimeStamp.keySet();
			Long latestTimeStamp;
			Long currentTimeStamp;
			
			for(String key : latestParamListKey){
				latestTimeStamp = latestParamListTimeStamp.get(key);
				currentTimeStamp = currentParamFeededListTimeStamp.get(key);
				tempStatus = latestTimeStamp > currentTimeStamp;
				
				//one timestamp not updated
				if(!tempStatus){
					status = false;
				}
			}
			
			return status;
		}

	}

	public static GetVehicleInfoResponse getVehicleInfo() {
		mCurrentError = NO_ERROR;
		GetVehicleInfoResponse vir = new GetVehicleInfoResponse();
		
		stopDrivingInfoAlgoThreadIfStarted(); //freeze the driving info algorithm if started
		
		if(!setVCIAddressFlag){
			mCurrentError = NO_VCIADDRESS_ERROR;
		} else {
			//check first that configureSystemInfo has been called before
			if(!mCalledSuccessConfSysInf){
				mCurrentError = NO_CONFIG_ERROR;
			} else {
			
				// For OBD this returns the scanned network and the VIN from beginTransaction. A
				// failed isVCIConnected resets the wrapper, which empties both.
				if(mIsOBDComm){	
					if(!mCurrentOBD.equals("") && isVCIConnected().getCode() == NO_ERROR){
						vir.setObdLine(mCurrentOBD);
						vir.setVin(mVIN);
					} else {
						if (!mCurrentOBD.equals("") && mCurrentError == NO_ERROR) {
							vir.setObdLine(mCurrentOBD);
						}
						// Returning last known VIN number read from the
						// beginTransaction
						// this might be null or empty string if beginTransaction
						// hasn't been called
						// before
						if (mVIN != null && !mVIN.equals("")) {
							vir.setVin(mVIN);
						}
					}
				}else {
					// No VIN is available when not communicating through OBD
					vir.setObdLine("None");
					vir.setVin("Not available");
				}
			    
			}
		}

		vir.setCode(coalitionError(mCurrentError));
		return vir;
	}

	public static GetVCIInfoResponse getVCIInfo() {
		GetVCIInfoResponse vir = new GetVCIInfoResponse();
		stopDrivingInfoAlgoThreadIfStarted();
		// Incompatibility codes are folded, so BOOTLOAD_ERROR (33) reaches the caller as
		// SUITABLEVERSION_ERROR (30). On success the versions are read a second time.
		IsSDVCICompatibleResponse response = isSDVCICompatible();
		if (response.getCode() == NO_ERROR) {
			vir = getVCIInfoSub();

		} else {
			vir.setCode(coalitionError(response.getCode()));
		}

		return vir;
	}

	private static GetVCIInfoResponse getVCIInfoSub() {	
		mCurrentError = NO_ERROR;
		GetVCIInfoResponse vir = new GetVCIInfoResponse();
		VCIInfoResult result = null;
		if(!setVCIAddressFlag){ //getVCIInfo can be called before any configureSystemInfo
			mCurrentError = NO_VCIADDRESS_ERROR;
		} else {
			// Reuses the connection only when one exists and the VCI answers. A failed check also
			// resets the wrapper, so connect() starts afresh.
			if (!(connRes == null) && isVCIConnected().getCode() == NO_ERROR) {
				result = DiagBusinessLogic.getVCIInfo(connRes.getHandle());
			} else {
				connect();

				if (mCurrentError == NO_ERROR && connRes != null) {
					result = DiagBusinessLogic.getVCIInfo(connRes.getHandle());
				}
			}

			// Stays null when connecting failed, in which case mCurrentError already carries that
			// error.
			if (result != null) {
				if (result.getResultInfo().getErrorCode() == ResultInfo.NO_ERROR.getErrorCode()) {
					vir.setVCIVesion(result.getFirmwareVersion());
					vir.setBootLoadVesion(result.getBootloaderVersion());
				} else {
					mCurrentError = managerError(result);
				}
			}
		}
		
		vir.setCode(coalitionError(mCurrentError));
		return vir;
	}

	/**
	 * Anything unlisted becomes INVALID_ERROR (24). UNDEFINED_LOGIC_ERROR and VCI_INTERNAL_ERROR
	 * become CRITICAL_ERROR, which the next public call answers with a reset.
	 */
	private static int managerError(DiagBusinessLogicResult businessLogicResult) {
		int errorCode = 0;
		switch (businessLogicResult.getResultInfo()) {

		case NO_ERROR:
			errorCode = NO_ERROR;
			break;
		case CLIENT_NOT_CONNECTED:
			errorCode = LAST_OBJECT_ERROR;
			break;
		case VEHICLE_NOT_OPENED:
			errorCode = LAST_OBJECT_ERROR;
			break;
		case TRANSACTION_NOT_BEGUN:
			errorCode = LAST_OBJECT_ERROR;
			break;
		case SESSION_NOT_OPENED:
			errorCode = LAST_OBJECT_ERROR;
			break;
		case INVALID_HANDLE:
			errorCode = LAST_OBJECT_ERROR;
			break;
		case COMMUNICATION_MODULUE_NO_BEEN_INITIALIZED:
			errorCode = CONNECT_VEHICLE_ERROR;
			break;
		case BLUETOOTH_SOCKET_CREATEION_TIMEOUT:
		case COMMUNICATION_TIMEOUT_WAITIING:
		case BLUETOOTH_SOCKET_CONNECTION_LOST:
			errorCode = CONNECT_VCI_ERROR;
			break;
		case ECU_NOT_FOUND:
			errorCode = ECU_NOT_FOUND;
			break;
		case VEHICLE_NOT_FOUND:
			errorCode = VEHICLE_NOT_FOUND;
			break;
		case INPUT_PARAMETER_NOT_ALL_SUPPORT:
		case INPUT_PARAMETER_NULL_MISSING:
			errorCode = PARAMETERLIST_ERROR;
			break;
		case START_COMMUNICATION_WITH_ECU_FAILED:
		case COMMUNICATION_WITH_ECU_ERROR:
		case ECU_NEGATIVE_RESPONSE:
		case ECU_CONDITIONS_NOT_SATISFIED:
			errorCode = ECU_COMM_ERROR;
			break;
		case UNDEFINED_LOGIC_ERROR:
		case VCI_INTERNAL_ERROR:
			errorCode = CRITICAL_ERROR;
			break;
		default:
			errorCode = INVALID_ERROR;
			break;
		}
		return errorCode;

	}
	
	/**
	 * Brings an open session back to closed. The refresh thread stops first because it polls the
	 * handle that closeSession drops.
	 */
	private static void closeOpenSession() {
		BusinessLogicState lbs = DiagBusinessLogic.getLastStatus();
		if (lbs.equals(BusinessLogicState.SESSION_OPEN)) {
			StopRefreshThread();
			closeSession();
		}
	}

	private static void connect() {
		connRes = DiagBusinessLogic.connect();

		if (connRes.getResultInfo().getErrorCode() != ResultInfo.NO_ERROR.getErrorCode()) {
			// The control module result refines the failure: firmware not found gives
			// NO_FIRMWARE_ERROR (10), and a Bluetooth timeout gives CREATESOCKETTIMEOUT_ERROR
			// (11), which callers see as CONNECT_VCI_ERROR (20).
			mCurrentError = CONNECT_ERROR;
			if (connRes.getControlModuleResult() != null) {
				if (connRes.getControlModuleResult().getCode() == VCIError.ERROR_FIRMWARE_NOFOUND.getErrCode()) {
					mCurrentError = NO_FIRMWARE_ERROR;
				}
				if (connRes.getControlModuleResult().getCode() == VCIError.ERROR_BLUETOOTH_TIMEOUT.getErrCode()) {
					mCurrentError = CREATESOCKETTIMEOUT_ERROR;
				}

			} else {
				mCurrentError = managerError(connRes);
			}

			// Dropped on failure so getVCIInfoSub connects again next time.
			connRes = null;
		} else {
			//Check licensing with the VCI hardware information
			SDVCIInformationResult result = (SDVCIInformationResult) (Object) connRes.getControlModuleResult();
			LicensingCheckerManager.getInstance().updateLatestVCIHWInfo(result.getVCIHardwareInfo());
			
			int licensingCheckerStatus = LicensingCheckerManager.getInstance().getLicensingStatus();
			EnvironmentUtil.log("SDMiddleware", "Performed licensing verification: "+licensingCheckerStatus, LogType.INFO);
			// Licensing status 2 gives CRITICAL_ERROR and status 1 gives NEED_TO_ACTIVATE. Both
			// reset everything, including the address flag, even though the connection itself
			// succeeded.
			if(licensingCheckerStatus == 2){
				mCurrentError = CRITICAL_ERROR;
				reset();
			}else if(licensingCheckerStatus == 1){
				mCurrentError = NEED_TO_ACTIVATE;
				reset();
			}
		}
	}

	private static void openVehicle(String vname) {
		// Only the exact name OBD_VEHICLE selects OBD communication, which beginTransaction needs
		// for the network scan.
		if (vname.equals(OBD_VEHICLE))
			mIsOBDComm = true;
		else
			mIsOBDComm = false;

		// Needs connRes from a successful connect.
		openVehRes = DiagBusinessLogic.openVehicle(connRes.getHandle(), vname);
		if (openVehRes.getResultInfo().equals(ResultInfo.NO_ERROR)) {
			mCurrentError = NO_ERROR;
		} else {
			mCurrentError = managerError(openVehRes);
		}

	}

	private static void beginTransaction(String fname, String ename) {
		
		DiagBusinessLogic.getLastStatus();
		EnvironmentUtil.log("SD-MW-BeginTrans","Entering BeginTransaction for "+ename,LogType.DEBUG);
		//Perform full OBD scan if OBD communication
		if(mIsOBDComm && fname.equals(OBD_ECU_FAMILY) && ename.equals(OBD_ECU_NAME)) {
			
			// The saved network is used only when the setting allows it and an earlier full scan
			// succeeded. If that network now fails, it is dropped and the next attempt rescans.
			if (MiddlewareSettingsManager.getInstance().isEnableImprovedOBDScan() && mCanBypassOBDScan) {
				//Bypass scan by calling the beginTransaction 
				//with the last recorded OBD network.
				EnvironmentUtil.log("SD-MW-BeginTrans","OBD communication chosen, previously saved network is " + mLatestOBDNetworkUsed, LogType.DEBUG);
				begTraRes = DiagBusinessLogic.beginTransaction(openVehRes.getHandle(), OBD_ECU_FAMILY, mLatestOBDNetworkUsed);
				
				mCurrentOBD = mLatestOBDNetworkUsed;
				ResultInfo resultInfo = begTraRes.getResultInfo();
				EnvironmentUtil.log("SD-MW-BeginTrans","Result beginTransaction on "+mLatestOBDNetworkUsed+": "+resultInfo,LogType.DEBUG);
				
				//handle the case of the previously stored network not working anymore
				if(!resultInfo.equals(ResultInfo.NO_ERROR)) {
					
					mCurrentError = managerError(begTraRes);
				}

				if (mCurrentError == NO_ERROR) { //Success in beginTransaction, let's get the ECUs and VIN
					
					ecus = (ArrayList<ECUInformation>) begTraRes.getEcuList();
					mVIN = begTraRes.getVin();					
			
				} else { //Error in beginTransaction, don't use the stored network any more
					mCanBypassOBDScan = false;
					mLatestOBDNetworkUsed = "";
				}
			} else {
				
				//Proceed with the full OBD scan by passing to different networks.
				EnvironmentUtil.log("SD-MW-BeginTrans","OBD communication chosen",LogType.DEBUG);
				// Scan order is J1850, K_LINE, CAN. The next network is tried only after
				// ECU_NOT_FOUND, START_COMMUNICATION_WITH_ECU_FAILED, COMMUNICATION_WITH_ECU_ERROR
				// or VCI_INTERNAL_ERROR; any other failure ends the scan on the current network.
				begTraRes = DiagBusinessLogic.beginTransaction(openVehRes.getHandle(), OBD_ECU_FAMILY, J1850);
				
				// mCurrentOBD names the network last tried, even when that attempt failed.
				mCurrentOBD = J1850;
				ResultInfo resultInfo = begTraRes.getResultInfo();
				EnvironmentUtil.log("SD-MW-BeginTrans","Result beginTransaction on "+J1850+": "+resultInfo,LogType.DEBUG);
						
				if(resultInfo.equals(ResultInfo.ECU_NOT_FOUND) ||
						resultInfo.equals(ResultInfo.START_COMMUNICATION_WITH_ECU_FAILED) ||
						resultInfo.equals(ResultInfo.COMMUNICATION_WITH_ECU_ERROR) ||
						resultInfo.equals(ResultInfo.VCI_INTERNAL_ERROR)) {
					
					begTraRes = DiagBusinessLogic.beginTransaction(openVehRes.getHandle(), OBD_ECU_FAMILY, K_LINE);
					
					mCurrentOBD = K_LINE;
					resultInfo = begTraRes.getResultInfo();
					EnvironmentUtil.log("SD-MW-BeginTrans","Result beginTransaction on "+K_LINE+": "+resultInfo,LogType.DEBUG);
							
					if(resultInfo.equals(ResultInfo.ECU_NOT_FOUND) ||
							resultInfo.equals(ResultInfo.START_COMMUNICATION_WITH_ECU_FAILED) ||
							resultInfo.equals(ResultInfo.COMMUNICATION_WITH_ECU_ERROR) ||
							resultInfo.equals(ResultInfo.VCI_INTERNAL_ERROR)) {
						
						begTraRes = DiagBusinessLogic.beginTransaction(openVehRes.getHandle(), OBD_ECU_FAMILY, CAN);
						mCurrentOBD = CAN;
						resultInfo = begTraRes.getResultInfo();
						EnvironmentUtil.log("SD-MW-BeginTrans","Result beginTransaction on "+CAN+": "+resultInfo,LogType.DEBUG);
						
						if(resultInfo.equals(ResultInfo.NO_ERROR)){
							mCurrentError = NO_ERROR;
						} else {
							mCurrentError = managerError(begTraRes);
						}
					} else {
						mCurrentError = managerError(begTraRes);
					}
				} else {
					mCurrentError = managerError(begTraRes);
				}

				if (mCurrentError == NO_ERROR) { //Success in beginTransaction, let's get the ECUs and VIN, and record the network found
					
					ecus =  (ArrayList<ECUInformation>) begTraRes.getEcuList();
					mVIN = begTraRes.getVin();					
				
					// Recorded so a later transaction can skip the scan.
					mCanBypassOBDScan = true;
					mLatestOBDNetworkUsed = mCurrentOBD;
				}
			}
		} else {
			
			//Normal procedure for the diagnosis of supported ECUs
			EnvironmentUtil.log("SD-MW-BeginTrans","ECU specific communication chosen",LogType.DEBUG);
			// ECU-specific transactions take the ECUs of the transaction and clear mCurrentOBD.
			begTraRes = DiagBusinessLogic.beginTransaction(openVehRes.getHandle(), fname, ename);
			ResultInfo resultInfo = begTraRes.getResultInfo();
			EnvironmentUtil.log("SD-MW-BeginTrans","Result beginTransaction on "+ename+": "+resultInfo,LogType.DEBUG);
			mCurrentOBD = "";
			if (!resultInfo.equals(ResultInfo.NO_ERROR)) {
				mCurrentError = managerError(begTraRes);
			} else {
				mCurrentError = NO_ERROR;
				ecus = (ArrayList<ECUInformation>) begTraRes.getEcuList();
				mVIN = begTraRes.getVin();
			}
		}

	}

	private static void openSession(ArrayList<Parameter> parameters) {
		// This handle is what the refresh thread polls and closeSession closes.
		openSesParamRes = DiagBusinessLogic.openSessionReadParameter(begTraRes.getHandle(), parameters);
		
		if (openSesParamRes.getResultInfo().getErrorCode() != ResultInfo.NO_ERROR.getErrorCode()) {
			mCurrentError = managerError(openSesParamRes);
		} else {
			mCurrentError = NO_ERROR;
		}
	}

	private static void closeSession() {
		// Does nothing without an open session. The handle is dropped even when closing fails, so
		// it is never closed twice; a failure gives CLOSESESSION_ERROR, which callers see as
		// BLWINTERNAL_ERROR (36).
		if (openSesParamRes != null) {
			cloSesParamRes = DiagBusinessLogic.closeSessionReadParameter(openSesParamRes.getHandle());
			if (cloSesParamRes.getResultInfo().getErrorCode() != ResultInfo.NO_ERROR.getErrorCode()) {
				mCurrentError = CLOSESESSION_ERROR;
			}	
			openSesParamRes = null;
		}
	}
}
