package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.businesslogic.DiagBusinessLogic;
import cn.com.velrezo.businesslogic.GetVCIStatusResult;
import cn.com.velrezo.businesslogic.ResultInfo;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.wrapper.util.MiddlewareSettingsManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used to check if the VCI is disconnected<br>
 * Runs a timer that checks the status of the VCI periodically until it is reset <br>
 *
 */
public class VCICommChecker {
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static VCICommChecker mInstance = null;
	//checking time every 1 seconds
	protected static int DEFAULT_CHECKING_TIME = 1000;
	/**
	 * status: connected and healthy
	 */
	public static final int VCI_CONNECTED = 0;
	/**
	 * status: disconnected, during diagnostic or test status.
	 */
	public static final int VCI_DISCONNECTED = 1;
	/**
	 * When calling logic returns undefined logic error.
	 */
	public static final int CALLING_LOGIC_ERROR = 2;
	/**
	 * status unknown, any other error cases. 
	 */
	public static final int UNKNOWN_ERROR = 3;
	
	//checking time set by config file
	private int mCheckingTime;
	
	
	private Timer mTimer = new Timer();
	
	/**
	 * Starts at 0, which is VCI_CONNECTED, until the first timer run. VCI_DISCONNECTED arrives
	 * only through setErrorCode, and the next timer tick overwrites it.
	 */
	private volatile int mErrorCode;
	
	/**
	 * checks the status every mCheckingTime milliseconds
	 *
	 */
	private class VCICommCheckerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's background thread, not on the caller's thread.
			GetVCIStatusResult rs = DiagBusinessLogic.getVCIStatus();
			EnvironmentUtil.log("SDMiddleware", "run TimerTask: " + rs.getResultInfo(), LogType.DEBUG);
			if( rs.getResultInfo().equals(ResultInfo.NO_ERROR) ) {
				mErrorCode = VCI_CONNECTED;
			} else if( rs.getResultInfo().equals(ResultInfo.UNDEFINED_LOGIC_ERROR) ) {
				mErrorCode = CALLING_LOGIC_ERROR;
			} else {
				mErrorCode = UNKNOWN_ERROR;
			}
		}
	}
	
	private VCICommChecker() {
		if (!WrapperUtil.isExistFile("SDMiddlewareConfig.xml")) {
			EnvironmentUtil.log("SDMiddleware", "Warning in VCICommChecker: SD Middleware Config not found! ", LogType.WARN );
			//Use default settings.
			mCheckingTime = DEFAULT_CHECKING_TIME;
		} else {
			int checkingTimeTemp = MiddlewareSettingsManager.getInstance().getVCICheckingTime();
			// A value of -1 means unset and falls back to 1000 ms. Any other zero or negative
			// value is kept, which makes scheduleAtFixedRate throw IllegalArgumentException and
			// startTimer return false.
			mCheckingTime = (checkingTimeTemp != -1) ? checkingTimeTemp : DEFAULT_CHECKING_TIME;
		}
	}
	/**
	 * Gets singleton object for VCICommChecker.
	 */
	public synchronized static VCICommChecker getInstance() {
		if (mInstance == null) {
			mInstance = new VCICommChecker();
		}
		return mInstance;
	}
	/**
	 * Starts timer for checking VCI status.
	 */
	private boolean startTimer() {
		boolean result = true;
		try{
			// The first check runs at once (delay 0), then every mCheckingTime ms. A cancelled
			// Timer throws IllegalStateException here.
			mTimer.scheduleAtFixedRate(new VCICommCheckerTask(), 0, mCheckingTime);
		} catch(IllegalArgumentException illArgexcept) {
			illArgexcept.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error in startTimer: ", LogType.ERROR, illArgexcept );
			result = false;
		} catch(IllegalStateException illStastExcept) {
			illStastExcept.printStackTrace();
			EnvironmentUtil.log("SDMiddleware", "Error in startTimer: ", LogType.ERROR, illStastExcept );
			result = false;
		}
		return result;
	}
	/**
	 * Starts VCI checker.
	 */
	public void startVCICommChecker() {
		if( mTimer != null ) {
			// Each call schedules another task, so two starts without a reset run two checks per
			// period.
			if( !startTimer())
				EnvironmentUtil.log("SDMiddleware", "Error in startVCICommChecker, could not start timer ! ", LogType.ERROR );
		}
		else EnvironmentUtil.log("SDMiddleware", "Error in startVCICommChecker, mTimer is null ! ", LogType.ERROR );
		
	}
	/**
	 * Stops VCI checker.
	 */
	public void resetVCICommChecker() {
		if( mTimer != null ) {
			// A cancelled Timer cannot take new tasks, so a fresh one is created to let
			// startVCICommChecker work again.
			mTimer.cancel();
			mTimer = new Timer();
		}
		else  EnvironmentUtil.log("SDMiddleware", "Error in resetVCICommChecker, mTimer is null ! ", LogType.ERROR );
	}
	/**
	 * Sets the error code for the VCI status, will be called during diagnostic and test, set VCI_DISCONNECTED here
	 * @param errorCode confirm VCI_DISCONNECTED for Diagnostic error and Test error user defined status
	 */
	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}
	/**
	 * Gets the error code for the VCI status.
	 * @return confirm VCI_CONNECTED VCI_DISCONNECTED CALLING_LOGIC_ERROR UNKNOWN_ERROR 
	 */
	public int getErrorCode() {
		return mErrorCode;
	}
	
	
}
