package cn.com.velrezo.smartdiag.model.driving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.velrezo.businesslogic.ParameterValue;

import org.junit.Test;

/**
 * The algorithm getDrivingInfo feeds with the live vehicle speed, under the shipped
 * SDMiddlewareConfig.xml: speed ranges 0-50, 50-90 and 90-400 km/h, a 60 s environment window,
 * templates urban 80/15/5, suburban 30/60/10 and highway 5/15/80 percent, an acceleration limit
 * of 0.01 km/h per ms (10 km/h per second) and a stable band of 2 km/h plus 5 percent.
 */
public class SimpleDrivingMgtAlgorithmTest {

	private final SimpleDrivingMgtAlgorithm mAlgorithm = new SimpleDrivingMgtAlgorithm();
	private long mTime = 0;

	/**
	 * Feeds count samples one second apart, the first at the current time.
	 * 
	 * @return the environment the last sample gave
	 */
	private DrivingEnvironment drive(int count, float speed) {
		DrivingEnvironment environment = null;
		for (int i = 0; i < count; i++) {
			environment = mAlgorithm.updateAlgorithmData(new ParameterValue(speed, mTime));
			mTime += 1000;
		}
		return environment;
	}

	/**
	 * Feeds speeds one second apart to a new algorithm; only the last may give advice.
	 */
	private static DrivingAnalysisAdviceInfo adviceAfter(float... speeds) {
		SimpleDrivingMgtAlgorithm algorithm = new SimpleDrivingMgtAlgorithm();
		DrivingAnalysisAdviceInfo advice = null;
		for (int i = 0; i < speeds.length; i++) {
			assertNull(advice);
			advice = algorithm.updateRealTimeDataAnalysis(new ParameterValue(speeds[i], i * 1000L));
		}
		return advice;
	}

	/**
	 * 61 samples cover the 60 s window: 49/9/3 in the three ranges is 80.3/14.8/4.9 percent,
	 * closest to urban; the next window starts empty, and 3/9/49 is closest to highway.
	 */
	@Test
	public void urbanAndHighwayTracesAreRecognised() {
		assertNull(drive(49, 30));
		assertNull(drive(9, 60));
		assertNull(drive(2, 95));
		assertEquals(DrivingEnvironment.URBAN, drive(1, 95));

		assertNull(drive(3, 40));
		assertNull(drive(9, 70));
		assertEquals(DrivingEnvironment.HIGHWAY, drive(49, 110));
	}

	/**
	 * A speed outside every range is left out of the shares; the window still gives its
	 * environment.
	 */
	@Test
	public void speedOutsideTheRangesIsSkipped() {
		assertNull(drive(60, 30));
		assertEquals(DrivingEnvironment.URBAN, drive(1, 450));
	}

	/**
	 * Advice comes once the speed keeps rising: from the second rise on, 12 km/h a second is too
	 * quick, 6 km/h a second is normal.
	 */
	@Test
	public void quickAndGentleAccelerationsAreAdvised() {
		DrivingAnalysisAdviceInfo quick = adviceAfter(20, 32, 44);
		assertEquals(DrivingAnalysisType.ACCEL_TOO_QUICK, quick.getDrivAnaysisInfo().getDrivingAnalysisType());
		assertEquals(DrivingAdviceType.ACCEL_SMOOTHLY, quick.getDrivAdviceInfo().getDrivingAdviceType());

		DrivingAnalysisAdviceInfo gentle = adviceAfter(20, 26, 32);
		assertEquals(DrivingAnalysisType.NORMAL_ACCEL, gentle.getDrivAnaysisInfo().getDrivingAnalysisType());
		assertEquals(DrivingAdviceType.DRIVING_STYLE_OK, gentle.getDrivAdviceInfo().getDrivingAdviceType());
	}
}
