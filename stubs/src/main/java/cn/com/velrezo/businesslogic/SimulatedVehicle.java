/*
 * The simulated OBD vehicle behind the stand-in DiagBusinessLogic (no maker's class stands behind
 * it): one engine ECU answering on the CAN network, a VIN, live vehicle speed and engine speed
 * following a repeated urban drive, and two stored trouble codes until they are cleared.
 */
package cn.com.velrezo.businesslogic;

import cn.com.velrezo.businesslogic.data.ParameterCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SimulatedVehicle {

	static final String NAME = "OBD_VEHICLE";
	static final String FAMILY = "OBD_FAM";
	/** The OBD network the ECU answers on; the other OBD networks stay silent. */
	static final String NETWORK = "OBD-CAN";
	static final String VIN = "1HGCM82633A004352";

	/** Length of one urban drive, in seconds: 10 s speeding up to 50 km/h, 15 s at 50, 8 s slowing down, 7 s stopped. */
	private static final int CYCLE = 40;

	private final ECUInformation mEcu = new ECUInformation(NETWORK);
	/** Every parameter of the OBD family; fuelLevel is not supplied by this vehicle's ECU. */
	private final ArrayList<Parameter> mCatalogue = new ArrayList<Parameter>();
	private final List<DTC> mStoredDTCs = new ArrayList<DTC>(Arrays.asList(
			new DTC("P0301", "Cylinder 1 misfire detected"),
			new DTC("P0420", "Catalyst system efficiency below threshold")));
	private final long mStart = System.currentTimeMillis();
	private long mLastTimeStamp = 0;

	SimulatedVehicle() {
		ArrayList<ECUInformation> supplier = new ArrayList<ECUInformation>(Arrays.asList(mEcu));
		mCatalogue.add(new Parameter("vehicleSpeed", supplier, null));
		mCatalogue.add(new Parameter("engineRPM", supplier, null));
		mEcu.getParameterList().addAll(mCatalogue);
		mCatalogue.add(new Parameter("fuelLevel", new ArrayList<ECUInformation>(), null));
	}

	/**
	 * @return the ECU answering for this family and network, or null when none answers
	 */
	ECUInformation findEcu(String family, String network) {
		return FAMILY.equals(family) && NETWORK.equals(network) ? mEcu : null;
	}

	/**
	 * @return every parameter of the family, or null for another family
	 */
	ArrayList<Parameter> getCatalogue(String family) {
		return FAMILY.equals(family) ? new ArrayList<Parameter>(mCatalogue) : null;
	}

	List<ParameterCategory> getCategories() {
		return Arrays.asList(new ParameterCategory("Vehicle", Arrays.asList("vehicleSpeed", "fuelLevel")),
				new ParameterCategory("Engine", Arrays.asList("engineRPM")));
	}

	List<DTC> getStoredDTCs() {
		return mStoredDTCs;
	}

	/**
	 * Reads the given parameters, all supplied by the ECU, now: new Parameter objects, each with
	 * its value and a timestamp later than that of any earlier read.
	 */
	ArrayList<Parameter> read(List<Parameter> parameters) {
		long now = System.currentTimeMillis();
		mLastTimeStamp = Math.max(now, mLastTimeStamp + 1);
		float speed = speedAt((now - mStart) / 1000.0);
		ArrayList<Parameter> readings = new ArrayList<Parameter>();
		for (Parameter parameter : parameters) {
			Parameter known = mCatalogue.get(mCatalogue.indexOf(parameter));
			float value = known.getName().equals("vehicleSpeed") ? speed : 800 + 40 * speed;
			readings.add(new Parameter(known.getName(), known.getEcuNameList(), new ParameterValue(value, mLastTimeStamp)));
		}
		return readings;
	}

	/**
	 * @param seconds time since the start of the drive
	 * @return the speed in km/h
	 */
	private static float speedAt(double seconds) {
		double t = seconds % CYCLE;
		double speed = t < 10 ? 5 * t : t < 25 ? 50 : t < 33 ? 50 - 6.25 * (t - 25) : 0;
		return (float) speed;
	}
}
