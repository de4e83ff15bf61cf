package cn.com.velrezo.smartdiag.model.driving;

import cn.com.velrezo.businesslogic.ParameterValue;
import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.wrapper.util.MiddlewareSettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents a simple algorithm for driving event management 
 */

public class SimpleDrivingMgtAlgorithm extends DrivingMgtAlgorithm {
	
	/**
	 * Name of this algorithm
	 */
	private static final String ALGO_NAME = "SimpleAlgorithm (Speed range occupation)";
	
	/**
	 * Static values 
	 */
	public static final String VEHICLE_SPEED_OBD_NAME = "vehicleSpeed";
	/**
	 * Both names are reported by getRequiredParameterNames; the samples this class receives are
	 * cast to Float and treated as speeds.
	 */
	public static final String ENGINE_SPEED_OBD_NAME = "engineRPM";
	
	
	/**
	 * Vehicle speed => 3 ranges to represent
	 */
	private int mSpeedRangeCount;
	/**
	 * Exactly three ranges, taken from settings keys 1, 2 and 3 in that order; a range's position
	 * here is its index in the occupation counts.
	 */
	private List<ParamValueRange<Double>> mSpeedRangeList;
	/**
	 * One percentage per speed range, in the same order as mSpeedRangeList; refilled for each
	 * environment window.
	 */
	private List<Double> mRangePercentOccupationList;
	
	private List<Double> mUrbanCycleTemplateList;
	private List<Double> mSubUrbanCycleTemplateList;
	private List<Double> mHighwayCycleTemplateList;
	
	/**
	 * Position i matches position i of mDrivingEnvironmentList. Each template needs
	 * mSpeedRangeCount entries, otherwise its distance is computed over an empty list and comes
	 * out 0.
	 */
	private List<List<Double>> mTemplatesList;
	
	/**
	 * UNKNOWN sits at position 3 with no template, so getIndexClosestTemplate never selects it.
	 */
	private List<DrivingEnvironment> mDrivingEnvironmentList;
	
	/**
	 * For parameter acquisition in needed units
	 */
	private int mTimeSpanEnv;
	private List<ParameterValue> mParamValueEnvList;
	private List<ParameterValue> mParamValueAnalysisList;
	/**
	 * Gets one entry per update except the one that first sets mCurrentSpeedVariation, so it can
	 * be one shorter than mParamValueAnalysisList.
	 */
	private List<SpeedVariation> mSpeedVariationHistory; // list keeping track of speed variations in the analysis list
	/**
	 * Compared against newest minus oldest timestamp in mParamValueAnalysisList.
	 */
	private int mMaxTimeSpanAnalysis; //= 5000
	
	/**
	 * Speed increase and decrease ratios
	 */
	private double mVehSpeedAccelRatio;
	/**
	 * Thresholds on the absolute speed change divided by the timestamp difference, see
	 * isRatioReached.
	 */
	private double mVehSpeedDeclRatio;
	
	/**
	 * Max parameter data to use for real-time analysis
	 */
	private int mMaxParamAnalysisCount;
	
	/**
	 * Enumeration contained speed variations
	 *
	 */
	private enum SpeedVariation
	{
		INCREASE,
		STABLE,
		DECREASE,
		/**
		 * Also the state right after the first sample; getNewSpeedVariation then compares with the
		 * previous sample, as for INCREASE and DECREASE.
		 */
		UNKNOWN // used for initialization purpose and an error state!
	}
	
	/**
	 * Current speed variation
	 */
	private SpeedVariation mCurrentSpeedVariation;
	
	/**
	 * First data of speed in last speed variation (for short time analysis)
	 */
	private ParameterValue mFirstValueVariation;
	
	/**
	 * Counter of parameters evolution while the speed variation stays the same
	 */
	private int mFirstValueVariationCounter;
	
	/**
	 * Speed stability parameters (speed offset)
	 */
	private double mStableValueOffset;
	/**
	 * Stable band half-width is mStableValueOffset plus mStableValuePercent percent of the
	 * reference speed.
	 */
	private double mStableValuePercent;
	
	
	/**
	 * Compared by isMaxConsecutiveCountReached; the count is reached at 4 or more.
	 */
	private int mCurrentNbConsecutiveValueStable;
	private int mRequiredNbConsecutiveValueStable; // = 4
	private int mTimeSpanConsecutiveValueStable; //= 1200
	
	
	
	
	public SimpleDrivingMgtAlgorithm()
	{
		// Settings must be loaded first: initAlgorithm reads ranges, templates and thresholds from
		// MiddlewareSettingsManager. The base constructor has already run at this point.
		initAlgorithm();
	}

	/**
	 * Initializes the algorithm with needed data
	 */
	private void initAlgorithm()
	{
		//Speed ranges (3 of them constitute a cycle)
		ParamValueRange<Double> range1 = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmMapSpeedRange().get(1);
		ParamValueRange<Double> range2 = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmMapSpeedRange().get(2);
		ParamValueRange<Double> range3 = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmMapSpeedRange().get(3);
		
		mSpeedRangeList = new ArrayList<ParamValueRange<Double>>();
		
		mSpeedRangeList.add(range1);
		mSpeedRangeList.add(range2);
		mSpeedRangeList.add(range3);
		
		mSpeedRangeCount = mSpeedRangeList.size();
		
		
		//Timespan of environment analysis
		mTimeSpanEnv = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmTimespanEnv();
		//Contains list of parameter to use for environment analysis
		mParamValueEnvList = new LinkedList<ParameterValue>();
		//Contains percent occupation of speed ranges during mTimeSpanEnv
		mRangePercentOccupationList = new ArrayList<Double>();
		
		// Order urban, suburban, highway must match mDrivingEnvironmentList, since the closest
		// template's position selects the environment.
		mUrbanCycleTemplateList = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmCycleTemplatesList().get(0);
		mSubUrbanCycleTemplateList = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmCycleTemplatesList().get(1);
		mHighwayCycleTemplateList = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmCycleTemplatesList().get(2);
		
		mTemplatesList = new ArrayList<List<Double>>();
		mTemplatesList.add(mUrbanCycleTemplateList);
		mTemplatesList.add(mSubUrbanCycleTemplateList);
		mTemplatesList.add(mHighwayCycleTemplateList);
		
		//Initializes the driving environments to detect (same order as the templates)
		mDrivingEnvironmentList = new ArrayList<DrivingEnvironment>();
		mDrivingEnvironmentList.add(DrivingEnvironment.URBAN);
		mDrivingEnvironmentList.add(DrivingEnvironment.SUBURBAN);
		mDrivingEnvironmentList.add(DrivingEnvironment.HIGHWAY);
		mDrivingEnvironmentList.add(DrivingEnvironment.UNKNOWN);
		
		
		//Init to null for safety
		mFirstValueVariation = null;
		mFirstValueVariationCounter = 0;
		mParamValueAnalysisList = new LinkedList<ParameterValue>();
		mSpeedVariationHistory = new LinkedList<SpeedVariation>();
		// Fixed value, not read from settings, unlike the count limit below.
		mMaxTimeSpanAnalysis = 5000;
		mMaxParamAnalysisCount = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmNbMaxParamAnalysis();
		
		mVehSpeedAccelRatio = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmVehAccelRatio();
		mVehSpeedDeclRatio = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmVehDecelRatio();
		mCurrentSpeedVariation = null;
		
		mStableValueOffset = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmStableFixedOffset();
		mStableValuePercent = MiddlewareSettingsManager.getInstance().getDriveMgtSettings().getmStablePercentOffset();
		
		mCurrentNbConsecutiveValueStable = 0;
		mRequiredNbConsecutiveValueStable = 4;
		mTimeSpanConsecutiveValueStable = 1200;
	}
	
	
	
	/**
	 * Sends real time data to algorithm for data analysis
	 * @param aNewParam new parameter (containing timestamp)
	 * @return advice info if found (may be null!)
	 */
	public DrivingAnalysisAdviceInfo updateRealTimeDataAnalysis(ParameterValue aNewParam)
	{
		DrivingAnalysisAdviceInfo result = null;
		
		// Added before any check, so the new sample is always the last element read by the
		// variation logic.
		mParamValueAnalysisList.add(aNewParam);
		
		boolean isTimespanCompleted = this.checkIfAnalysisTimeSpanCompleted();
		boolean isDataOverflow = this.checkIfAnalysisDataOverflow();
		// Trimming acts only on count: if just the time span is exceeded,
		// trimAnalysisDataToMaxSize checks the count again, removes nothing and logs an error.
		if(isTimespanCompleted || isDataOverflow)
		{
			this.trimAnalysisDataToMaxSize();
		}
			
		
		// First sample: with nothing to compare against, no variation is evaluated, no advice is
		// returned and no history entry is added.
		if(mCurrentSpeedVariation == null)
		{
			mCurrentSpeedVariation = SpeedVariation.UNKNOWN;
			
			//Initialize the value variation param
			updateFirstValueVariation(aNewParam);			
		}
		else
		{
			// Side effects: may make the newest sample the start of a new run, and resets or
			// increments the run counter.
			SpeedVariation newVariation = getNewSpeedVariation();
			
			//Detect if speed variation has changed
			boolean isChanged = (mCurrentSpeedVariation != newVariation);
			
			// Advice is built only while the variation stays the same, so the first sample of a
			// new run returns null.
			if(isChanged)
			{
				//Update current speed variation
				EnvironmentUtil.log("SDMiddleware", 
								this.getClass().getSimpleName() + " updateRealTimeDataAnalysis: Speed variation changed from " + mCurrentSpeedVariation + 
								" to: " + newVariation, LogType.INFO);
				
				mCurrentSpeedVariation = newVariation;
			}
			else
			{
				//Speed variation hasn't changed
				EnvironmentUtil.log("SDMiddleware", this.getClass().getSimpleName() + " updateRealTimeDataAnalysis: Speed variation stayed the same (" + mCurrentSpeedVariation + ")", LogType.INFO);
				// The state here is never UNKNOWN: manageVariationForSpeedV2 only yields INCREASE,
				// DECREASE or STABLE, so leaving UNKNOWN always counts as a change.
				DrivingAnalysisType analysisType = getAnalysisType();
				String analysisText = DrivingAnalysisType.getLocalizedLabelForValue(analysisType);
				
				DrivingAnalysisInfo analysisData = new DrivingAnalysisInfo(analysisType);
				analysisData.setAnalysisData(analysisText);
				
				//Adapt advice text depending on analysis type
				DrivingAdviceType adviceType = DrivingAdviceType.getDrivingAdviceFromDrivingAnalysis(analysisType);
				String adviceData = DrivingAdviceType.getLocalizedLabelForValue(adviceType);
				DrivingAdviceInfo driveAdvice = new DrivingAdviceInfo(adviceType);
				driveAdvice.setAdviceData(adviceData);
				
				result = new DrivingAnalysisAdviceInfo(analysisData, driveAdvice);
			}
			
			//Record the current speed variation in history WARNING: be carefull with the STABLE state and Increase/Decrease variation
			mSpeedVariationHistory.add(mCurrentSpeedVariation);
		}
		
		return result;
	}
	
	/**
	 * Returns an analysis type based on current speed variation and ratio
	 * @return matching DrivingAnalysisType
	 */
	private DrivingAnalysisType getAnalysisType()
	{
		DrivingAnalysisType result = null;
		
		boolean isRatioReached = false;
		// Empty when the run start is missing or not older than the newest sample; then no pair is
		// tested and the normal type is returned.
		List<ParameterValue> consecutiveList = getConsecutiveSpeedRangeValues();
		int size = consecutiveList.size();
		
		//Check every pair of values of the last speed variation
		for(int i = 0; i < size; i++)
		{
			ParameterValue p1 = consecutiveList.get(i);
			// For each older sample i, tests newer samples from the newest back to i+1 and stops
			// at the first pair over the threshold. With 4 samples the order is (0,3), (0,2),
			// (0,1), (1,3), (1,2), (2,3).
			for(int j = size; j > i+1; j--)
			{
				isRatioReached = isRatioReached(p1, consecutiveList.get(j-1));
				if(isRatioReached)
				{
					break;
				}
			}
			
			if(isRatioReached)
			{
				break;
			}
		}
		
		switch(mCurrentSpeedVariation)
		{
			case INCREASE:
				//check acceleration ratio
				if(isRatioReached)
				{
					result = DrivingAnalysisType.ACCEL_TOO_QUICK;
				}
				else
				{
					result = DrivingAnalysisType.NORMAL_ACCEL;
				}
				break;
				
			case DECREASE:
				if (isRatioReached)
				{
					result = DrivingAnalysisType.DECEL_TOO_QUICK;
				}
				else
				{
					result = DrivingAnalysisType.NORMAL_DECEL;
				}
				break;
				
			case STABLE:
				//Stable speed so CRUISING
				result = DrivingAnalysisType.NORMAL_CRUISING;
				break;
				
			default:
				String errorMsg = this.getClass().getSimpleName() + " getAnalysisType: unknown switch state for SpeedVariation !";
				System.err.println(errorMsg);
				EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
				break;
				
		}		
		
		return result;
	}
	
	/**
	 * @return consecutive real-time analysis parameters sub-list for last speed variation
	 */
	private List<ParameterValue> getConsecutiveSpeedRangeValues()
	{
		List<ParameterValue> result = new LinkedList<ParameterValue>();
		
		int idBegin = mParamValueAnalysisList.indexOf(mFirstValueVariation);
		int idEnd = mParamValueAnalysisList.indexOf(getAnalysisLastData());
		
		// subList's end index is exclusive, hence idEnd+1 to include the newest sample.
		if((idBegin != -1) && (idEnd != -1) && (idBegin < idEnd))
		{
			//fill the sub-list
			result.addAll(mParamValueAnalysisList.subList(idBegin, idEnd+1));
		}
		else
		{
			String errorMsg = this.getClass().getSimpleName() + " getConsecutiveSpeedRangeValues: index Begin: " + idBegin + " and index End: " + idEnd + " incorrect!";
			System.err.println(errorMsg);
			EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
		}
		
		return result;
	}
	
	
	/**
	 * Checks if ratio is reached regarding the if the current speed variation is INCREASE or DECREASE
	 * @param aVal1 older parameter value
	 * @param aVal2 newer parameter value
	 * @return true if the ratio is reached
	 */
	private boolean isRatioReached(ParameterValue aVal1, ParameterValue aVal2)
	{
		boolean result = false;
		
		long p1Timestamp = aVal1.getTimeStamp();
		long p2TimeStamp = aVal2.getTimeStamp();
		
		// Only strictly increasing timestamps are evaluated; equal ones would divide by zero, so
		// they take the error branch and count as not reached.
		if(p1Timestamp < p2TimeStamp)
		{
			
			long delta = p2TimeStamp - p1Timestamp;
			// The casts throw ClassCastException unless the values are Float.
			float speed1 = (Float)aVal1.getValue();
			float speed2 = (Float)aVal2.getValue();
			// Example: 40 to 50 over a timestamp difference of 1000 gives 0.01, which is compared
			// with the accel or decel ratio.
			float ratio = Math.abs(speed2-speed1) / delta; // always positive
			
			switch(mCurrentSpeedVariation)
			{
				case INCREASE:
					result = (ratio > mVehSpeedAccelRatio);
					break;
				
				case DECREASE:
					result = (ratio > mVehSpeedDeclRatio);
					break;
					
					
				case STABLE:
					result = false;
					break;
					
				default:
					String errorMsg = this.getClass().getSimpleName() + " isRatioReached: unknown switch state for SpeedVariation !";
					System.err.println(errorMsg);
					EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
					break;
					
			}

		}
		else
		{
			String errorMsg = this.getClass().getSimpleName() + " isRatioReached: timestamp pValue1: " + p1Timestamp + " and pValue2 " + p2TimeStamp + " not ordered !";
			System.err.println(errorMsg);
			EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
		}
		
		return result;
	}
	
	
	/**
	 * 
	 * @param aParam parameter to calc for Stable range values
	 * @return stable range for given parameter
	 */
	private ParamValueRange<Double> getStableRangeForParamValue(ParameterValue aParam)
	{
		ParamValueRange<Double> result = null;
		
		float paramValue = (Float)aParam.getValue();
		// Example: speed 80, percent 5 and fixed offset 2 give 4 + 2 = 6, so the band is 74 to 86.
		double offset = (paramValue * (mStableValuePercent / 100.0));
		double totalOffset = mStableValueOffset + offset;		
		
		// Both bounds are treated as inclusive in manageVariationForSpeedV2.
		result = new ParamValueRange<Double>(paramValue - totalOffset, paramValue + totalOffset);
		
		return result;
	}
	
	/**
	 * Evaluates the speed variation for the last analysis data
	 * @return new speed variation
	 */
	private SpeedVariation getNewSpeedVariation()
	{
		SpeedVariation result = SpeedVariation.UNKNOWN;

		ParameterValue lastData = this.getAnalysisLastData();
		ParameterValue previousData = this.getAnalysisPreviousData();
		
		switch(mCurrentSpeedVariation)
		{
			case INCREASE:
				result = manageVariationForSpeedV2(lastData, previousData);
				break;
				
			case DECREASE:
				result = manageVariationForSpeedV2(lastData, previousData);
				break;
				
			case STABLE:
				// STABLE keeps the band around the run's first sample, so slow drift is detected
				// once it leaves that band; the other states use the previous sample.
				result = manageVariationForSpeedV2(lastData, this.mFirstValueVariation);
				break;
				
			case UNKNOWN:
				result = manageVariationForSpeedV2(lastData, previousData);
				break;
				
			default:
				String errorMsg = this.getClass().getSimpleName() + " updateRealTimeDataAnalysis: switch on speed variation in unknwon state!!";
				System.err.println(errorMsg);
				EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
				break;
		}
		
		return result;
	}
	
	
	/**
	 * Second version of variation evaluation
	 * @param aCurrentParam current parameter value
	 * @param aPreviousParam parameter value giving the stable range
	 * @return evaluated speed variation
	 */
	private SpeedVariation manageVariationForSpeedV2(ParameterValue aCurrentParam, ParameterValue aPreviousParam)
	{
		ParamValueRange<Double> previousRange = null;
		SpeedVariation result = null;
		
		// aPreviousParam only sets the band; direction always comes from getAnalysisPreviousData,
		// which needs at least two samples, or getValue is called on null.
		previousRange = getStableRangeForParamValue(aPreviousParam);
		float currentParamValue = (Float)aCurrentParam.getValue();
		boolean isStableLowerBound = previousRange.getFirstElem() <= currentParamValue;
		boolean isStableUpperBound = previousRange.getSecondElem() >= currentParamValue;
		boolean isStable = (isStableLowerBound && isStableUpperBound);
		
		//Increase / decrease is compared to the previous analysis data
		ParameterValue previousData = getAnalysisPreviousData();
		float val = (Float)previousData.getValue();
		double delta = currentParamValue - val;
		
		// The band wins over direction: inside it any change is STABLE. With band 74 to 86 and
		// previous 80, current 85 is STABLE and 87 is INCREASE.
		if(delta > 0.0)
		{
			if(isStable)
			{
				result = SpeedVariation.STABLE;
			}
			else
			{
				result = SpeedVariation.INCREASE;
			}
		}
		else if(delta < 0.0)
		{
			if(isStable)
			{
				result = SpeedVariation.STABLE;
			}
			else
			{
				result = SpeedVariation.DECREASE;
			}
		}
		else
		{
			result = SpeedVariation.STABLE;
		}
		
		//Update first value param if needed 
		if(result != mCurrentSpeedVariation)
		{
			updateFirstValueVariation(aCurrentParam);
			mFirstValueVariationCounter = 0;
		}
		else
		{
			mFirstValueVariationCounter++;
		}
			
		return result;
	}
	
	/**
	 * Updates the param value at first speed variation change
	 * @param aParamValue new parameter to use for speed variation upadte
	 */
	private void updateFirstValueVariation(ParameterValue aParamValue)
	{
		mFirstValueVariation = aParamValue;
	}
	
	/**
	 * Checks if the parameter has reached min consecutive count for stable status
	 * @return true if min count reached
	 */
	private boolean isMaxConsecutiveCountReached()
	{
		return (mCurrentNbConsecutiveValueStable >= mRequiredNbConsecutiveValueStable);
	}
	
	/**
	 * Increases the count of param if stable in range
	 */
	private void increaseConsecutiveCount()
	{
		mCurrentNbConsecutiveValueStable++;
	}
	
	/**
	 * Reset the consecutive same values count status
	 */
	private void resetConsecutiveCount()
	{
		mCurrentNbConsecutiveValueStable = 0;
	}
	
	
	/**
	 * Returns the last parameter added in real-time analysis list
	 * @return last ParameterValue added in real-time analysis list
	 */
	private ParameterValue getAnalysisLastData()
	{
		return mParamValueAnalysisList.get(mParamValueAnalysisList.size() -1);
	}
	
	/**
	 * Returns the previous parameter added in real-time analysis list
	 * @return previous ParameterValue added in real-time analysis list (may be null!)
	 */
	private ParameterValue getAnalysisPreviousData()
	{
		ParameterValue result = null;
		int size = mParamValueAnalysisList.size();
		
		if(size >= 2)
		{
			result = mParamValueAnalysisList.get(size -2);
		}
		else
		{
			String errorMsg = this.getClass().getSimpleName() + " getAnalysisPreviousData: not enough element in Anayslis data < 2 !";
			System.err.println(errorMsg);
			EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
		}
			
		return result;
	}
	
	/**
	 * @return the index of the previous older variation in mSpeedVariationHistory less than current
	 */
	private int getIndexOlderVariation()
	{
		int result = -1;
		
		int size = mSpeedVariationHistory.size();
		SpeedVariation currentSpeedVariation = mCurrentSpeedVariation;
		
		// Starts at size-2, skipping the newest entry, and walks back to the last entry that
		// differs from the current variation; 0 if all match.
		for(int i = size - 2; i >= 0; i--)
		{
			if(currentSpeedVariation != mSpeedVariationHistory.get(i))
			{
				result = i;
				break;
			}
		}
		
		if(result == -1)
		{
			//returns the first index
			result = 0;
		}
		
		return result;
	}
	
	
	
	
	/**
	 * Sends new data to algorithm for data measure
	 * @param aNewParam new parameter
	 * @return Driving environment if found (may be null!)
	 */
	public DrivingEnvironment updateAlgorithmData(ParameterValue aNewParam)
	{
		DrivingEnvironment result = null;
		
		mParamValueEnvList.add(aNewParam);
		
		// The window closes once newest minus oldest timestamp reaches mTimeSpanEnv; after a
		// result its samples are cleared.
		if(checkIfEnvTimeSpanCompleted())
		{
			//Calculate speed range occupation
			calculateOccupationRangePercent();
			
			
			//Find closest template speed value
			int closestIndex = getIndexClosestTemplate();
			// -1 only if no template distance is below Double.MAX_VALUE, for example with no
			// templates; the samples are then kept and the next call evaluates a longer window.
			if(closestIndex != -1)
			{
				result = mDrivingEnvironmentList.get(closestIndex);
				
				//Clean parameter list after processing
				clearEnvDataAfterTimeSpanCompletion();
			}
			else
			{
				String errMesg = this.getClass().getSimpleName() + " updateAlgorithmData: getIndexClosestTemplate returned - 1 !";
				System.err.println(errMesg);
				EnvironmentUtil.log("SDMiddleware", errMesg, LogType.ERROR);
			}
		}
		
		return result;
	}
	
	/**
	 * Calculates the occupation percent list of parameter values regarding ranges
	 */
	private void calculateOccupationRangePercent()
	{
		// Never 0 when called from updateAlgorithmData, whose window check requires at least two
		// samples.
		double totalSize = mParamValueEnvList.size();
		if(totalSize == 0)
		{
			String errMesg = this.getClass().getSimpleName() + " calculateOccupationRangePercent: parameter list size is 0!";
			System.err.println(errMesg);
			EnvironmentUtil.log("SDMiddleware", errMesg, LogType.ERROR);
		}
		
		List<Integer> rangeOccupationList = new ArrayList<Integer>();
		for(int i = 0; i < mSpeedRangeCount; i++)
		{
			rangeOccupationList.add(0);
		}
		
		//Collect the number param for each range
		for(ParameterValue param: mParamValueEnvList)
		{
			float paramVal = (Float)param.getValue();
			int rangeIndex = getRangeIndexForParamValue(paramVal);
			if(rangeIndex == -1)
			{
				String errMesg = this.getClass().getSimpleName() + " calculateOccupationRangePercent: getRangeIndexForParamValue returned - 1 (data = " + param.getValue() + " !";
				System.err.println(errMesg);
				EnvironmentUtil.log("SDMiddleware", errMesg, LogType.ERROR);				
				continue;
			}
			
				int currentOccupationNumber = rangeOccupationList.get(rangeIndex);
				currentOccupationNumber++;
				rangeOccupationList.set(rangeIndex, currentOccupationNumber);
		}
		
		//Calculate percent
		mRangePercentOccupationList.clear();
		for(int occupationNumber: rangeOccupationList)
		{
			// Example: 30 samples split 15, 9 and 6 give 50.0, 30.0 and 20.0.
			mRangePercentOccupationList.add(((double)occupationNumber / totalSize) * 100.0);
		}
	}
	
	/**
	 * Gets the closest cycle template according to rangePercentOccupation
	 * @return index of closest cycle template (-1 if none found)
	 */
	private int getIndexClosestTemplate()
	{
		int result = -1;
		
		double minSum = Double.MAX_VALUE;
		
		int currentId = 0;
		// Distance is the sum of absolute per-range percentage differences. Example: 50/30/20
		// against 60/30/10 gives 20. The strict comparison keeps the earlier template on ties.
		for(List<Double> templateOccupation: mTemplatesList)
		{
			//Calc delta for each value in list (delta is absolute)
			List<Double> absDeltaList = getAbsDeltaList(templateOccupation, mRangePercentOccupationList);
			
			//Sum all elements in delta list
			double absDeltaSum = getSumOfListEntries(absDeltaList);
			
			//Update result if this has the min sum
			if(absDeltaSum < minSum)
			{
				minSum = absDeltaSum;
				result = currentId;
				EnvironmentUtil.log("SDMiddleware", this.getClass().getSimpleName() + " getIndexClosestTemplate: found new minimal delta sum =  " + absDeltaSum + " !", LogType.INFO);
			}
			
			currentId++;
		}


		return result;
	}
	
	/**
	 * Calculates delta list between 2 given lists of doubles
	 * @param aFirstList first list
	 * @param aSecondList second list
	 * @return new list containing absolute deltas (empty if sizes differ)
	 */
	private List<Double> getAbsDeltaList(List<Double> aFirstList, List<Double> aSecondList)
	{
		List<Double> result = new ArrayList<Double>();
		
		// Mismatched sizes give an empty list, whose sum of 0 is the smallest possible distance.
		if(aFirstList.size() == aSecondList.size())
		{
			for(int i = 0; i < aFirstList.size(); i++)
			{
				double delta = Math.abs(aFirstList.get(i) - aSecondList.get(i));
				result.add(delta);
			}
		}
		else
		{
			String errorMsg = this.getClass().getSimpleName() + " getAbsDeltaList: given list have different sizes !";
			System.err.println(errorMsg);
			EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
			
		}
		
		
		return result;
	}
	
	/**
	 * 
	 * @param aList list to sum
	 * @return sum of all values in given list
	 */
	private double getSumOfListEntries(List<Double> aList)
	{
		double result = 0.0;
		
		for(Double d: aList)
		{
			result += d;
		}
		
		return result;
	}
	
	/**
	 * Gets corresponding range index for given speed parameter value
	 * @param aParamValue speed value
	 * @return index of the matching range, -1 if none
	 */
	private int getRangeIndexForParamValue(double aParamValue)
	{
		int result = -1;
		
		int currentIndex = 0;
		for(ParamValueRange<Double> range: mSpeedRangeList)
		{
			double firstVal = range.getFirstElem();
			double secondVal = range.getSecondElem();
			
			// Lower bound inclusive, upper exclusive: with ranges 0 to 50 and 50 to 90, speed 50
			// goes to the second. The first matching range wins.
			if((aParamValue >= firstVal) && (aParamValue < secondVal))
			{
				result = currentIndex;
				break;
			}
			
			currentIndex++;
		}
		
		return result;
	}
	
	
	/**
	 * Clean environment data related to tracked parameters after a time span completion
	 */
	private void clearEnvDataAfterTimeSpanCompletion()
	{
		// Starts the next environment window empty.
		mParamValueEnvList.clear();
		mRangePercentOccupationList.clear();
	}
	
	/**
	 * Clean analysis parameters
	 */
	private void clearAnalysisDataAfterProcessing()
	{
		//clear speed variation and related stuff
		mCurrentSpeedVariation = null;
		mFirstValueVariation = null;
		resetConsecutiveCount();
		
		//clears the list of parameter values
		mParamValueAnalysisList.clear();
		mSpeedVariationHistory.clear(); 
		
	}
	
	/**
	 * Checks if the mParamValueList (related to environment) contains parameters that exceeds the required time span for driving env analysis
	 * @return true if time span elapsed
	 */
	private boolean checkIfEnvTimeSpanCompleted()
	{
		return this.checkIfTimeSpanCompleted(mParamValueEnvList, mTimeSpanEnv);
	}
	
	/**
	 * Checks if the mParamValueAnalysisList contains parameters that exceeds the required time span for driving real-time env analysis
	 * @return true if time span elapsed
	 */
	private boolean checkIfAnalysisTimeSpanCompleted()
	{
		return this.checkIfTimeSpanCompleted(mParamValueAnalysisList, mMaxTimeSpanAnalysis);
	}
	
	/**
	 * Checks if the real-time analysis list contains max element counts specified in configuration or more!
	 * @return true if size overflow is detected
	 */
	private boolean checkIfAnalysisDataOverflow()
	{
		return (mParamValueAnalysisList.size() >= mMaxParamAnalysisCount);
	}
	
	/**
	 * Clean the analysis data when over the max count and updates first speed variation if needed
	 */
	private void trimAnalysisDataToMaxSize()
	{
		if(checkIfAnalysisDataOverflow())
		{
			
			int currentSize = mParamValueAnalysisList.size();
			// Zero when the size equals the maximum, so nothing is removed until the list holds
			// one more than the maximum.
			int difference = currentSize - mMaxParamAnalysisCount;
			//Remove first elements of the list
			for(int i = 0; i < difference; i++)
			{
				mParamValueAnalysisList.remove(i);
				mSpeedVariationHistory.remove(i);
			}
			
			//Update the first value variation if it was removed from the list
			if(mParamValueAnalysisList.indexOf(this.mFirstValueVariation) == -1)
			{
				//get the index of the index where current variation is not matching with first older variation
				int indexOlderVariation = getIndexOlderVariation();
				
				//update the first value variation parameter
				EnvironmentUtil.log("SDMiddleware", this.getClass().getSimpleName() + " trimAnalysisDataToMaxSize: replacing firstvariation param to index = "
									+ indexOlderVariation + "! !", LogType.INFO);
				
				this.mFirstValueVariation = this.mParamValueAnalysisList.get(indexOlderVariation);
			}
			
			EnvironmentUtil.log("SDMiddleware", this.getClass().getSimpleName() + " trimAnalysisDataToMaxSize: triming Analysis Data (size"
					+ "before trim = " + currentSize + "! !", LogType.INFO);
		}
		else
		{
			String errorMsg = this.getClass().getSimpleName() + " trimAnalysisDataToMaxSize: trying to trim when size is below max! !";
			System.err.println(errorMsg);
			EnvironmentUtil.log("SDMiddleware", errorMsg, LogType.ERROR);
		}
	}
	
	/**
	 * Checks if last and first parameters exceed given time span
	 * @param aParamList parameter list to check
	 * @param aTimeSpan required time span
	 * @return true if time span (list timestamps) exceed required time span
	 */
	private boolean checkIfTimeSpanCompleted(List<ParameterValue> aParamList, int aTimeSpan)
	{
		boolean result = false;
		
		int size = aParamList.size();
		
		if(size >= 2)
		{
			long timeStampFirst = aParamList.get(0).getTimeStamp();
			long timeStampLast = aParamList.get(size-1).getTimeStamp();
			
			long timeSpanMeasure = timeStampLast - timeStampFirst;
			// The >= means a span exactly equal to the limit completes it; a single sample never
			// does.
			if(timeSpanMeasure >= aTimeSpan)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * @return the list of name of required parameter to algorithm
	 */
	public List<String> getRequiredParameterNames()
	{
		// A new mutable list on each call.
		return new ArrayList<String>(Arrays.asList(VEHICLE_SPEED_OBD_NAME, ENGINE_SPEED_OBD_NAME));
	}

	/**
	 * Called by the base constructor, before this class's constructor body runs.
	 */
	@Override
	protected String setAlgorithmName() {
		return ALGO_NAME;
	}

}
