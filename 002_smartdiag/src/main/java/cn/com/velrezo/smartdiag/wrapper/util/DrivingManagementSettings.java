/*
 * Holds tunable driving-analysis settings: cycle templates, a speed-range map, limits,
 * acceleration ratios and stability offsets. The constructor fills both collections with empty
 * instances, so the getters return non-null until a setter replaces them. The numeric fields stay
 * zero until they are set. Getters hand out the live collections and setters keep the caller's
 * reference, so changes made on either side are shared.
 */
package cn.com.velrezo.smartdiag.wrapper.util;

import cn.com.velrezo.smartdiag.model.driving.ParamValueRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrivingManagementSettings {

    /**
     * Each inner list is one template of double values; the outer list starts empty.
     */
    private List<ArrayList<Double>> mCycleTemplatesList;
    /**
     * Maps an integer key to a range of doubles. Keys are unique, so putting an existing key
     * replaces its range.
     */
    private Map<Integer, ParamValueRange<Double>> mMapSpeedRange;
    
    private int mNbMaxParamAnalysis;
    private int mTimespanEnv;
    
    private float mVehAccelRatio;
    private float mVehDecelRatio;
    
    private double mStableFixedOffset;
    private double mStablePercentOffset;
    
    public DrivingManagementSettings() {
        initAttributes();
    }

    /**
     * Only the constructor calls this. Calling it again would discard any templates and ranges
     * already stored.
     */
    private void initAttributes() {
        mCycleTemplatesList = new ArrayList<ArrayList<Double>>();
        mMapSpeedRange = new HashMap<Integer, ParamValueRange<Double>>();
    }

    public Map<Integer, ParamValueRange<Double>> getmMapSpeedRange() {
        return mMapSpeedRange;
    }

    public void setmMapSpeedRange(Map<Integer, ParamValueRange<Double>> pMapSpeedRange) {
        this.mMapSpeedRange = pMapSpeedRange;
    }

    public int getmTimespanEnv() {
        return mTimespanEnv;
    }

    public void setmTimespanEnv(int pTimespanEnv) {
        this.mTimespanEnv = pTimespanEnv;
    }
    
    public List<ArrayList<Double>> getmCycleTemplatesList() {
        return mCycleTemplatesList;
    }

    public void setmCycleTemplatesList(List<ArrayList<Double>> pCycleTemplatesList) {
        this.mCycleTemplatesList = pCycleTemplatesList;
    }

    public int getmNbMaxParamAnalysis() {
        return mNbMaxParamAnalysis;
    }

    public void setmNbMaxParamAnalysis(int pNbMaxParamAnalysis) {
        this.mNbMaxParamAnalysis = pNbMaxParamAnalysis;
    }

    public float getmVehAccelRatio() {
        return mVehAccelRatio;
    }

    public void setmVehAccelRatio(float pVehAccelRatio) {
        this.mVehAccelRatio = pVehAccelRatio;
    }

    public float getmVehDecelRatio() {
        return mVehDecelRatio;
    }

    public void setmVehDecelRatio(float pVehDecelRatio) {
        this.mVehDecelRatio = pVehDecelRatio;
    }

    public double getmStableFixedOffset() {
        return mStableFixedOffset;
    }

    public void setmStableFixedOffset(double pStableFixedOffset) {
        this.mStableFixedOffset = pStableFixedOffset;
    }

    public double getmStablePercentOffset() {
        return mStablePercentOffset;
    }

    public void setmStablePercentOffset(double pStablePercentOffset) {
        this.mStablePercentOffset = pStablePercentOffset;
    }
}
