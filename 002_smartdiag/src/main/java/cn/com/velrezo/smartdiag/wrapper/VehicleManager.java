package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Manufacturer;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetAllMakesResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetAllManufacturersResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetMakesForManufacturerResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetModelsForMakeResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetSystemInfoDataResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetVINInfoResponse;

/**
 * This class allows getting information about the vehicle from the VIN, to
 * 'manually' selecting the vehicle making, etc ... <br>
 * It facilitates getting all makes, models, etc ..., it facilitates getting the
 * System Data information as well.
 */
public class VehicleManager {
	/**
	 * These codes are separate from ILicensingManager's: here INPUT_PARAMETER_ERROR is 1, there it
	 * is 1000.
	 */
	public static final int NO_ERROR = 0;
	public static final int INPUT_PARAMETER_ERROR = 1;
	public static final int VIN_FORMAT_ERROR = 2;
	public static final int MAKE_NOT_FOUND = 3;
	public static final int MODEL_NOT_FOUND_OR_ERROR = 4;

	/**
	 * One implementation instance is shared by all the static calls below.
	 */
	private final static IVehicleManagerImpl VEHICLE_MANAGER_IMPL = new VehicleManagerImpl();

	/**
	 * Extract information from VIN (Make, Model, Year). If information are not
	 * found Manual selection can be done using getAllMakes and
	 * GetModelsForMake.
	 * 
	 * @param vin
	 *            The VIN string.
	 * @return <li>Vehicle selection type: AUTOMATIC: VIN information found,
	 *         MANUAL: no information found. They can be queried from VIN object.
	 *         <li>VIN object with all information found. <li>The code to be
	 *         processed by the middleware. <li>The message that can be displayed
	 *         to the human-being.
	 */
	public static GetVINInfoResponse getVINInfo(String vin) {
		// Delegates to getVINInfo, which always takes the getVINInfoTempVINPattern path in
		// VehicleManagerImpl.
		return VEHICLE_MANAGER_IMPL.getVINInfo(vin);
	}

	/**
	 * Get all manufacturers.
	 * 
	 * @return <li>The list of all manufacturers. <li>The code to be processed by
	 *         the middleware. <li>The message that can be displayed to the
	 *         human-being. <li><i><b>Note: This API is not implemented</i></b>
	 */
	private static GetAllManufacturersResponse getAllManufacturers() {
		return null;
	}

	/**
	 * Get all Makes.
	 * 
	 * @return <li>The list of all Makes. <li>The code to be processed by the
	 *         middleware. <li>The message that can be displayed to the
	 *         human-being.
	 */
	public static GetAllMakesResponse getAllMakes() {
		return VEHICLE_MANAGER_IMPL.getAllMakes();
	}

	/**
	 * Get all Makes for Manufacturer.
	 * 
	 * @param manufacturer
	 *            A Manufacturer object.
	 * @return <li>The list of Makes for the Manufacturer. <li>The code to be
	 *         processed by the middleware. <li>The message that can be displayed
	 *         to the human-being. <li><i><b>Note: This API is not
	 *         implemented</i></b>
	 */

	private static GetMakesForManufacturerResponse getMakesForManufacturer(Manufacturer manufacturer) {
		return null;
	}

	/**
	 * Get all Models for Make.
	 * 
	 * @param make
	 *            A Make object.
	 * @return <li>The list of Models for the Make. <li>The code to be processed
	 *         by the middleware. <li>The message that can be displayed to the
	 *         human-being.
	 */
	public static GetModelsForMakeResponse getModelsForMake(Make make) {
		// Forwards to the upper-case GetModelsForMake. A null make gives INPUT_PARAMETER_ERROR,
		// and a make unknown to the local data gives MAKE_NOT_FOUND.
		return VEHICLE_MANAGER_IMPL.GetModelsForMake(make);
	}

	/**
	 * Get System Info Data (System + APIs + Aliases) for a specific vehicle
	 * Model and year.
	 * 
	 * @param model
	 *            A Model object.
	 * @param year
	 *            A ModelYear object.
	 * @return <li>The list of System Info Data (System + APIs + Aliases) for the
	 *         vehicle. <li>The code to be processed by the middleware. <li>The
	 *         message that can be displayed to the human-being.
	 */

	public static GetSystemInfoDataResponse getSystemInfoDataForModel(Model model, ModelYear year) {
		// Uses the overload without a ModelConfiguration, so no configuration reaches the lookup.
		// A null model or year yields INPUT_PARAMETER_ERROR.
		return VEHICLE_MANAGER_IMPL.getSystemInfoDataForModel(model, year);
	}

}
