/*
 * Carries up to two driving-analysis results: a guessed DrivingEnvironment and a
 * DrivingAnalysisAdviceInfo. Each result is paired with a boolean flag that the filling code sets
 * to say whether that result was updated. Nothing links a flag to its value, so setting a result
 * leaves its flag unchanged, and the reverse. Readers are expected to check each flag themselves.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

import cn.com.velrezo.smartdiag.model.driving.DrivingAnalysisAdviceInfo;
import cn.com.velrezo.smartdiag.model.driving.DrivingEnvironment;

public class GetDrivingInfoResponse extends WrapperResponse {
    private static final long serialVersionUID = 5589901930597006142L;
    /**
     * Both flags default to false and change only through their setters.
     */
    private boolean mUpdatedGuessedEnvironment;
    private boolean mUpdatedDrivingAdviceInfo;
    private DrivingEnvironment mGuessedEnvironment;
    private DrivingAnalysisAdviceInfo mDrivingAnalysisAdviceInfo;

    public boolean isUpdatedGuessedEnvironment() {
        return mUpdatedGuessedEnvironment;
    }

    /**
     * Reports the flag written by setUpdatedDrivingAdviceInfo.
     */
    public boolean isUpdatedDrivignAdviceInfo() {
        return mUpdatedDrivingAdviceInfo;
    }

    public void setUpdatedGuessedEnvironment(boolean updatedGuessedEnvironment) {
        mUpdatedGuessedEnvironment = updatedGuessedEnvironment;
    }
    
    public void setUpdatedDrivingAdviceInfo(boolean updatedDrivingAdviceInfo) {
        mUpdatedDrivingAdviceInfo = updatedDrivingAdviceInfo;
    }

    /**
     * Null until setGuessedEnvironment is called; the object is stored and returned by reference.
     */
    public DrivingEnvironment getGuessedEnvironment() {
        return mGuessedEnvironment;
    }

    public void setGuessedEnvironment(DrivingEnvironment environment) {
        mGuessedEnvironment = environment;
    }

    public DrivingAnalysisAdviceInfo getDrivingAnalysisAdviceInfo() {
        return mDrivingAnalysisAdviceInfo;
    }

    public void setDrivingAnalysisAdviceInfo(
            DrivingAnalysisAdviceInfo drivingAnalysisAdviceInfo) {
        mDrivingAnalysisAdviceInfo = drivingAnalysisAdviceInfo;
    }
}
