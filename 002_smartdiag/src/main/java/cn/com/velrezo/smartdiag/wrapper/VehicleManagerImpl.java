/*
 * Answers VehicleManager's vehicle queries. It decodes a VIN into classified fields plus a guessed
 * make and model, lists all makes, lists the models of a make, and fetches system data for a model
 * and model year. VIN decoding combines a shared ISO 3779 classifier with the VINPatternManager
 * singleton; the list lookups read from the DataMappingManager singleton. Every method builds a
 * fresh response, and failures set a VehicleManager status code whose text comes from
 * getMessageForCode.
 */
package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;
import cn.com.velrezo.smartdiag.model.selection.DataMappingManager;
import cn.com.velrezo.smartdiag.model.selection.ModelConfiguration;
import cn.com.velrezo.smartdiag.model.selection.VINPatternManager;
import cn.com.velrezo.smartdiag.model.vin.ISO3779Classification;
import cn.com.velrezo.smartdiag.model.vin.IVINClassification;
import cn.com.velrezo.smartdiag.model.vin.VIN;
import cn.com.velrezo.smartdiag.model.vin.VINInfo;
import cn.com.velrezo.smartdiag.model.vin.VINInfoType;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Manufacturer;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;
import cn.com.velrezo.smartdiag.model.vin.data.VehicleSelection;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetAllMakesResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetAllManufacturersResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetMakesForManufacturerResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetModelsForMakeResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetSystemInfoDataResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetVINInfoResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

class VehicleManagerImpl implements IVehicleManagerImpl {
	/**
	 * This static classifier is shared by every call. setVIN stores the VIN that getVINInformation
	 * then reads, so the two calls must stay paired.
	 */
	private final static IVINClassification mClassfication = new ISO3779Classification();
	/**
	 * All six types must be classified for getVINInfoAlmostReal to choose AUTOMATIC. The list
	 * order also gives each type its index in selectionFlags.
	 */
	private static final List<VINInfoType> AUTO_SELECTION_SET = new ArrayList<VINInfoType>(
			Arrays.asList(VINInfoType.MANUFACTURER, VINInfoType.MAKE,
					VINInfoType.MODEL, VINInfoType.MODEL_YEAR,
					VINInfoType.MANUFACTURER_CONTINENT,
					VINInfoType.MANUFACTURER_COUNTRY));

	@Override
	public GetVINInfoResponse getVINInfo(String VIN) {
		// The public entry uses the pattern-manager path. getVINInfoAlmostReal is a separate path
		// that relies on the classifier alone.
		return getVINInfoTempVINPattern(VIN);
	}

	public GetVINInfoResponse getVINInfoTempVINPattern(String VIN) {
		GetVINInfoResponse result = new GetVINInfoResponse();
		// Checks whether VIN is null or empty
		if (VIN == null || VIN.length() == 0) {
			result.setCode(VehicleManager.INPUT_PARAMETER_ERROR);
			result.setMessage(getMessageForCode(VehicleManager.INPUT_PARAMETER_ERROR));
			return result;
		}

		// Checks VIN length
		VIN vin = new VIN(VIN);
		if (!vin.isValidVIN()) {
			result.setCode(VehicleManager.VIN_FORMAT_ERROR);
			result.setMessage(getMessageForCode(VehicleManager.VIN_FORMAT_ERROR));
			return result;
		}

		mClassfication.setVIN(vin);
		Map<VINInfoType, VINInfo> classifiedVIN = mClassfication
				.getVINInformation();
		List<VINInfo> vinInfos = new ArrayList<VINInfo>();

		// vinInfos collects every classified value in the map's iteration order, whether or not it
		// is used for the selection type.
		for (VINInfoType type : classifiedVIN.keySet()) {
			vinInfos.add(classifiedVIN.get(type));
		}

		// The model year comes from the classifier, while the make and model come from
		// VINPatternManager.
		VINInfo modelYear = classifiedVIN.get(VINInfoType.MODEL_YEAR);
		Make guessedMake = VINPatternManager.getInstance().getMakeForVIN(
				vin);

		// With the VIN pattern manager, it could be that we do not
		// find the Make
		// if we found a Model. We still have to check if the Model has a Make
		// associated with
		// it, and if yes, then choose this Make.
		Model guessedModel = VINPatternManager.getInstance().getModelForVIN(
				vin);
		// Whenever the guessed model has a make, that make replaces guessedMake, even if the
		// pattern manager also found one.
		if (guessedModel != null) {
			Make makeFromTheModel = guessedModel.getMake();
			if (makeFromTheModel != null) {
				EnvironmentUtil
						.log("SDMiddleware",
								"VehicleManagerImpl: getVINInfoTempVINPattern: Found a Model by VIN, but not Make by VIN. Using the Model's Make directly.",
								LogType.INFO);
				guessedMake = makeFromTheModel;
			} else {
				EnvironmentUtil
						.log("SDMiddleware",
								"VehicleManagerImpl: getVINInfoTempVINPattern: Found a Model ("
										+ guessedModel.getName()
										+ ") but this model doesn't belongs to a make ! (should never happen, but ...)!",
								LogType.ERROR);
			}
		}

		VehicleSelection selection;
		// All three present gives AUTOMATIC, none gives MANUAL, and any other mix gives
		// SEMI_AUTOMATIC. For example, year and model found with the make taken from the model
		// yields AUTOMATIC, while a year alone yields SEMI_AUTOMATIC.
		if (modelYear == null || guessedMake == null || guessedModel == null) {
			if (modelYear == null && guessedMake == null
					&& guessedModel == null) {
				selection = VehicleSelection.MANUAL;
			} else {
				selection = VehicleSelection.SEMI_AUTOMATIC;
			}
		} else if (modelYear != null && guessedMake != null
				&& guessedModel != null) {
			selection = VehicleSelection.AUTOMATIC;
		} else {
			selection = VehicleSelection.SEMI_AUTOMATIC;
		}

		// In SEMI_AUTOMATIC or MANUAL mode the guessed make and model may be null, so callers must
		// check them.
		result.setGuessedMake(guessedMake);
		result.setGuessedModel(guessedModel);
		result.setVehicleSelectionType(selection);
		result.setAvailableVINInfo(vinInfos);
		return result;
	}

	/**
	 * This path decides the selection type only from which fields the classifier extracted. It
	 * sets neither a guessed make nor a guessed model.
	 */
	public GetVINInfoResponse getVINInfoAlmostReal(String VIN) {
		GetVINInfoResponse result = new GetVINInfoResponse();
		// Checks whether VIN is null or empty
		if (VIN == null || VIN.length() == 0) {
			result.setCode(VehicleManager.INPUT_PARAMETER_ERROR);
			result.setMessage(getMessageForCode(VehicleManager.INPUT_PARAMETER_ERROR));
			return result;
		}

		// Checks VIN length
		VIN vin = new VIN(VIN);
		if (!vin.isValidVIN()) {
			result.setCode(VehicleManager.VIN_FORMAT_ERROR);
			result.setMessage(getMessageForCode(VehicleManager.VIN_FORMAT_ERROR));
			return result;
		}

		mClassfication.setVIN(vin);
		Map<VINInfoType, VINInfo> classifiedVIN = mClassfication
				.getVINInformation();
		List<VINInfo> vinInfos = new ArrayList<VINInfo>();
		// List of booleans to check if we have extracted some VIN info or not
		List<Boolean> selectionFlags = new ArrayList<Boolean>(
				AUTO_SELECTION_SET.size());
		for (@SuppressWarnings("unused")
		VINInfoType t : AUTO_SELECTION_SET) {
			selectionFlags.add(false);
		}

		// The classified keys are copied into an EnumSet so that containsAll and contains can test
		// the selection rules.
		EnumSet<VINInfoType> vinInfoTypeSet = EnumSet
				.noneOf(VINInfoType.class);
		vinInfoTypeSet.addAll(classifiedVIN.keySet());

		for (VINInfoType type : classifiedVIN.keySet()) {
			vinInfos.add(classifiedVIN.get(type));
			selectionFlags.set(AUTO_SELECTION_SET.indexOf(type), true);
		}

		VehicleSelection selection = null;
		// Check if full automatic selection is possible
		if (vinInfoTypeSet.containsAll(AUTO_SELECTION_SET)) {
			selection = VehicleSelection.AUTOMATIC;
		} else if (vinInfoTypeSet.contains(VINInfoType.MAKE)
				|| vinInfoTypeSet.contains(VINInfoType.MODEL)
				|| vinInfoTypeSet.contains(VINInfoType.MODEL_YEAR)) {
			// If we have found at least a Make, Model or Model Year, then call that a
			// semi-automatic
			selection = VehicleSelection.SEMI_AUTOMATIC;
		} else {
			// Otherwise, manual DIAG selection mode
			selection = VehicleSelection.MANUAL;
		}

		result.setAvailableVINInfo(vinInfos);
		result.setVehicleSelectionType(selection);
		return result;
	}

	private GetAllManufacturersResponse getAllManufacturers() {
		return null;
	}

	@Override
	public GetAllMakesResponse getAllMakes() {
		GetAllMakesResponse result = new GetAllMakesResponse();
		// The code is NO_ERROR whatever list DataMappingManager returns.
		result.setMakeList(DataMappingManager.getInstance()
				.getAllMake());
		result.setCode(VehicleManager.NO_ERROR);
		result.setMessage(getMessageForCode(VehicleManager.NO_ERROR));

		return result;
	}

	private GetMakesForManufacturerResponse getMakesForManufacturer(
			Manufacturer manufacturer) {
		return null;
	}

	@Override
	public GetModelsForMakeResponse GetModelsForMake(Make make) {
		GetModelsForMakeResponse result = new GetModelsForMakeResponse();
		// get Models
		if(make == null){
			result.setCode(VehicleManager.INPUT_PARAMETER_ERROR);
			result.setMessage(this.getMessageForCode(VehicleManager.INPUT_PARAMETER_ERROR));
		}else{
			List<Model> models = DataMappingManager
					.getInstance().getAllModelByMake(make);
			// A null list is read as an unknown make. An empty list is non-null and is still
			// returned with NO_ERROR.
			if (models != null) {
				result.setModels(models);
				result.setCode(VehicleManager.NO_ERROR);
				result.setMessage(getMessageForCode(VehicleManager.NO_ERROR));
			} else {
				EnvironmentUtil
						.log("SDMiddleware",
								"VehicleManagerImpl: GetModelsForMake: The make input is does not exist in current data !",
								LogType.ERROR);
				result.setCode(VehicleManager.MAKE_NOT_FOUND);
				result.setMessage(getMessageForCode(VehicleManager.MAKE_NOT_FOUND));
			}
		}
		
		
		return result;
	}

	@Override
	public GetSystemInfoDataResponse getSystemInfoDataForModel(Model model,
			ModelYear modelyear, ModelConfiguration config) {
		GetSystemInfoDataResponse result = new GetSystemInfoDataResponse();

		// Check if inputed parameters are not null
		if (model == null || modelyear == null) {
			result.setCode(VehicleManager.INPUT_PARAMETER_ERROR);
			result.setMessage(this
					.getMessageForCode(VehicleManager.INPUT_PARAMETER_ERROR));
		} else {
			// A non-null configuration only produces a warning; it does not filter the systems
			// returned.
			if(config != null){
				EnvironmentUtil.log("SDMiddleware",
						"VehicleManagerImpl: getSystemDataInfoForModel: ModelConfiguration not used yet for this feature !", LogType.WARN);
			}
			// get the list of Systems for this car
			List systemInfos = DataMappingManager.getInstance().getSystemInfoDataForModelAndModelYear(model, modelyear);
			
			// A null result covers both a model that is not in the data and a model year that does
			// not match the model, so both report MODEL_NOT_FOUND_OR_ERROR.
			if (systemInfos != null) {
				result.setSystemInfoDataList(systemInfos);
				result.setCode(VehicleManager.NO_ERROR);
				result.setMessage(getMessageForCode(VehicleManager.NO_ERROR));
			} else {
				EnvironmentUtil
						.log("SDMiddleware",
								"VehicleManagerImpl: getSystemDataInfoForModel: The model/modelyear input is does not exist in current data or do not match!", LogType.ERROR);
				result.setCode(VehicleManager.MODEL_NOT_FOUND_OR_ERROR);
				result.setMessage(this
						.getMessageForCode(VehicleManager.MODEL_NOT_FOUND_OR_ERROR));
			}
		}

		return result;
	}

	@Override
	public GetSystemInfoDataResponse getSystemInfoDataForModel(Model model,
			ModelYear modelyear) {
		// Passing a null configuration means the two-argument form never logs the configuration
		// warning.
		return getSystemInfoDataForModel(model, modelyear, null);
	}

	/**
	 * Maps VehicleManager codes to display text and never returns null. An unknown value such as 9
	 * yields "Message for error code 9 not found!".
	 */
	private String getMessageForCode(int errorCode) {
		String result = null;
		switch (errorCode) {
		case VehicleManager.NO_ERROR:
			result = "No error, call successful";
			break;
		case VehicleManager.INPUT_PARAMETER_ERROR:
			result = "Inputed parameter(s) null and/or empty!";
			break;
		case VehicleManager.VIN_FORMAT_ERROR:
			result = "VIN format is incorrect (size incorrect or forbidden characters)";
			break;
		case VehicleManager.MAKE_NOT_FOUND:
			result = "The Make has not been found in the local data!";
			break;
		case VehicleManager.MODEL_NOT_FOUND_OR_ERROR:
			result = "The Model has not been found or the mismatch the Model Year!";
			break;

		default:
			result = "Message for error code " + errorCode + " not found!";
		}
		return result;
	}

}
