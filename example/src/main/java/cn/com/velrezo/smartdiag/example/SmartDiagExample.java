/*
 * Runs the library in the app's order and prints one line per call. Vehicle selection decodes both
 * VINs, then lists makes, then the first make's models, then the systems of the first model's
 * first year, each step taking its input from the previous response. The cloud part registers,
 * initialises, logs on, then fetches user info, a trouble code and an update check. The run ends
 * by setting the VCI address, configuring the OBD system and trying an activation.
 */
package cn.com.velrezo.smartdiag.example;

import cn.com.velrezo.smartdiag.model.selection.SystemInfoData;
import cn.com.velrezo.smartdiag.model.vin.VINInfo;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetAllMakesResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetModelsForMakeResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetSystemInfoDataResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetVINInfoResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.CheckSDUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetDTCDetailResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetUserInfoResponse;
import cn.com.velrezo.smartdiag.wrapper.CloudWebWrapper;
import cn.com.velrezo.smartdiag.wrapper.DiagBusinessLogicWrapper;
import cn.com.velrezo.smartdiag.wrapper.LicensingManager;
import cn.com.velrezo.smartdiag.wrapper.VehicleManager;

import java.util.List;

/**
 * Calls the library the way the app does, in the app's order, and prints each answer.
 * Arguments (all optional): two VINs, a user name and a VCI Bluetooth address.
 */
public class SmartDiagExample {

	public static void main(String[] args) {
		// Each argument falls back to a default when absent, so the program runs with no
		// arguments.
		String vin1 = args.length > 0 ? args[0] : "1HGCM82633A004352";
		String vin2 = args.length > 1 ? args[1] : "1G1YY22G965104363";
		// The default user name adds the current time modulo 100000, e.g. driver42817, so repeated
		// runs usually register a fresh name.
		String user = args.length > 2 ? args[2] : "driver" + System.currentTimeMillis() % 100000;
		String vciAddress = args.length > 3 ? args[3] : "00:1A:7D:DA:71:13";
		// One fixed password serves both register and init.
		String password = "secret12";

		// vehicle selection
		for (String vin : new String[] { vin1, vin2 }) {
			GetVINInfoResponse vinInfo = VehicleManager.getVINInfo(vin);
			print("getVINInfo(" + vin + ")", vinInfo, "selection " + vinInfo.getVehicleSelectionType()
					+ (vinInfo.getGuessedMake() == null ? "" : ", guessed make " + vinInfo.getGuessedMake().getName())
					+ (vinInfo.getGuessedModel() == null ? "" : ", guessed model " + vinInfo.getGuessedModel().getName()));
			// Prints every decoded detail in its localized form, whatever the selection type.
			for (VINInfo info : vinInfo.getAvailableVINInfo()) {
				System.out.println("    " + info.getLocalizedName() + ": " + info.getLocalizedData());
			}
		}
		GetAllMakesResponse allMakes = VehicleManager.getAllMakes();
		List<Make> makes = allMakes.getMakeList();
		StringBuilder names = new StringBuilder();
		for (Make make : makes) {
			names.append(make.getName()).append(' ');
		}
		print("getAllMakes()", allMakes, names.toString());
		// The first make must have at least one model, and that model at least one year, or the
		// run stops with an exception.
		GetModelsForMakeResponse models = VehicleManager.getModelsForMake(makes.get(0));
		Model model = models.getModels().get(0);
		print("getModelsForMake(" + makes.get(0).getName() + ")", models,
				model.getName() + " " + model.getModelYearList());
		ModelYear year = model.getModelYearList().get(0);
		GetSystemInfoDataResponse systems = VehicleManager.getSystemInfoDataForModel(model, year);
		print("getSystemInfoDataForModel(" + model.getName() + ", " + year + ")", systems, "");
		for (SystemInfoData system : systems.getSystemInfoDataList()) {
			System.out.println("    " + system);
		}

		// cloud
		print("register(" + user + ")", CloudWebWrapper.register(user, password, user + "@mail.example"), "");
		print("init(" + user + ")", CloudWebWrapper.init(user, password, "en_US"), "");
		print("logon()", CloudWebWrapper.logon(), "");
		GetUserInfoResponse userInfo = CloudWebWrapper.getUserInfo();
		// Nested results are read only when present, so a failed call still prints its code and
		// message.
		print("getUserInfo()", userInfo, userInfo.getProfile() == null ? "" : userInfo.getProfile().getUserName()
				+ " <" + userInfo.getProfile().getEmail() + ">");
		GetDTCDetailResponse dtc = CloudWebWrapper.getDTCDetail("P0301");
		print("getDTCDetail(P0301)", dtc, dtc.getDtcDTO() == null ? "" : dtc.getDtcDTO().getDescription());
		CheckSDUpdateResponse update = CloudWebWrapper.checkSDUpdate(false);
		print("checkSDUpdate(false)", update, update.getDto() == null || update.getDto().getDto() == null ? ""
				: "version " + update.getDto().getDto().getVersionName());

		// diagnosis, up to the licence check
		print("setVCIAddress(" + vciAddress + ")", DiagBusinessLogicWrapper.setVCIAddress(vciAddress), "");
		print("configureSystemInfo(OBD_VEHICLE, OBD_FAM, OBD_ECU)",
				DiagBusinessLogicWrapper.configureSystemInfo("OBD_VEHICLE", "OBD_FAM", "OBD_ECU"), "");

		// licensing
		print("activateDeviceAndVCI", LicensingManager.activateDeviceAndVCI("MO1234-5678", "0123-4567-89AB-CDEF"), "");
	}

	/**
	 * Builds "call -> code N", then the message in brackets when there is one and ": data" when
	 * data is non-empty; data must not be null.
	 */
	private static void print(String call, WrapperResponse response, String data) {
		System.out.println(call + " -> code " + response.getCode()
				+ (response.getMessage() == null ? "" : " (" + response.getMessage() + ")")
				+ (data.length() == 0 ? "" : ": " + data));
	}
}
