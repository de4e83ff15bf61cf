package cn.com.velrezo.smartdiag.wrapper;

import static org.junit.Assert.assertEquals;

import cn.com.velrezo.businesslogic.ECUInformation;
import cn.com.velrezo.businesslogic.Parameter;
import cn.com.velrezo.dto.CloudResponseDTO;
import cn.com.velrezo.dto.VersionDTO;
import cn.com.velrezo.smartdiag.licensing.LicensingCheckerManager;
import cn.com.velrezo.smartdiag.model.VCIHardwareInfo;
import cn.com.velrezo.smartdiag.model.wapper.entity.SetVCIAddressResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.UserProfile;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.DownloadVCIUpdateResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DiagBusinessLogicWrapper as the app calls it, on the simulated VCI and vehicle. No activation
 * is held, so configureSystemInfo and every job behind it stop at the licence check with
 * NEED_TO_ACTIVATE (91). Each test starts from resetWrapper, as after a fresh start.
 */
public class DiagBusinessLogicWrapperTest {
	@ClassRule
	public static TemporaryFolder mStorage = new TemporaryFolder();
	/** The simulated VCI answers at the address named; its Bluetooth ID is that address. */
	private static final String ADDRESS = "00:1A:7D:DA:71:13";

	@Before
	public void freshStart() {
		System.setProperty("smartdiag.storage", mStorage.getRoot().getPath());
		DiagBusinessLogicWrapper.resetWrapper();
	}

	private static void setAddress() {
		assertEquals(0, DiagBusinessLogicWrapper.setVCIAddress(ADDRESS).getCode());
	}

	private static ArrayList<Parameter> speed() {
		return new ArrayList<Parameter>(Arrays.asList(new Parameter("vehicleSpeed", new ArrayList<ECUInformation>(), null)));
	}

	/**
	 * The connection reads the VCI's IDs (frames masked with random bytes, decoded by
	 * part 001) and hands them to the licence check, which asks for an activation. The refusal
	 * resets the wrapper, address included.
	 */
	@Test
	public void configureReachesTheLicenceCheckWithTheVCIsDecodedIds() {
		LicensingCheckerManager.getInstance().updateLatestVCIHWInfo(null);
		SetVCIAddressResponse address = DiagBusinessLogicWrapper.setVCIAddress(ADDRESS);
		assertEquals(0, address.getCode());
		assertEquals(ADDRESS, address.getCurbluetoothAddress());
		assertEquals(DiagBusinessLogicWrapper.NEED_TO_ACTIVATE,
				DiagBusinessLogicWrapper.configureSystemInfo("OBD_VEHICLE", "OBD_FAM", "OBD_ECU").getCode());

		VCIHardwareInfo ids = LicensingCheckerManager.getInstance().getVCIHWInfo();
		assertEquals("001A7DDA7113", ids.getBluetoothID().getBluetoothID());
		assertEquals("3C0047000D51333430393530", ids.getMCUID().getMCUID());
		assertEquals(DiagBusinessLogicWrapper.NO_VCIADDRESS_ERROR, DiagBusinessLogicWrapper.getVehicleInfo().getCode());
	}

	/**
	 * Each diagnosis job connects on its own and stops at the licence check; the
	 * cloud's VCI update check reports it as a VCI connection error.
	 */
	@Test
	public void jobsBehindTheLicenceCheckAnswerNeedToActivate() {
		int need = DiagBusinessLogicWrapper.NEED_TO_ACTIVATE;
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.getVCIInfo().getCode());
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.isSDVCICompatible().getCode());
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.getECUInfo().getCode());
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.getParameter(speed()).getCode());
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.getAllParameter().getCode());
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.getUsableParameter().getCode());
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.getDTC().getCode());
		setAddress();
		assertEquals(need, DiagBusinessLogicWrapper.clearDtc().getCode());

		assertEquals(0, CloudWebWrapper.init("anyone", "any", "en_US").getCode());
		setAddress();
		assertEquals(CloudWebWrapper.CONNECTVCI_ERROR, CloudWebWrapper.checkVCIUpdate(false).getCode());
	}

	/** The address and the configuration are checked before the VCI is reached. */
	@Test
	public void addressAndConfigurationAreCheckedFirst() {
		assertEquals(DiagBusinessLogicWrapper.SETVCIADDRESS_ERROR, DiagBusinessLogicWrapper.setVCIAddress("00:1A:7D:DA:71").getCode());
		assertEquals(DiagBusinessLogicWrapper.SETVCIADDRESS_ERROR, DiagBusinessLogicWrapper.setVCIAddress("00-1A-7D-DA-71-13").getCode());
		// a missing address is reported before blank names
		assertEquals(DiagBusinessLogicWrapper.NO_VCIADDRESS_ERROR, DiagBusinessLogicWrapper.configureSystemInfo(" ", "OBD_FAM", "OBD_ECU").getCode());
		assertEquals(DiagBusinessLogicWrapper.NO_VCIADDRESS_ERROR, DiagBusinessLogicWrapper.getDrivingInfo().getCode());
		assertEquals(DiagBusinessLogicWrapper.NO_VCIADDRESS_ERROR, DiagBusinessLogicWrapper.getVehicleInfo().getCode());

		setAddress();
		int input = DiagBusinessLogicWrapper.INPUT_PARAMETER_ERROR;
		assertEquals(input, DiagBusinessLogicWrapper.configureSystemInfo(" ", "OBD_FAM", "OBD_ECU").getCode());
		assertEquals(input, DiagBusinessLogicWrapper.configureSystemInfo("OBD_VEHICLE", "", "OBD_ECU").getCode());
		assertEquals(input, DiagBusinessLogicWrapper.configureSystemInfo("OBD_VEHICLE", "OBD_FAM", null).getCode());
		assertEquals(DiagBusinessLogicWrapper.NO_CONFIG_ERROR, DiagBusinessLogicWrapper.getDrivingInfo().getCode());
		assertEquals(DiagBusinessLogicWrapper.NO_CONFIG_ERROR, DiagBusinessLogicWrapper.getVehicleInfo().getCode());
	}

	/**
	 * getParameter: every form needs a non-empty list; a user profile must hold the names asked for, and
	 * then the read goes on to the VCI. isVCIConnected: with no VCI connected the status check fails.
	 */
	@Test
	public void parameterRequestsAndVCIStatusAreChecked() {
		setAddress();
		UserProfile profile = new UserProfile("driver", new String[] { "vehicleSpeed", "engineRPM" });
		ECUInformation ecu = new ECUInformation("OBD-CAN");
		ecu.getParameterList().addAll(speed());
		int input = DiagBusinessLogicWrapper.INPUT_PARAMETER_ERROR;
		assertEquals(input, DiagBusinessLogicWrapper.getParameter(new ArrayList<Parameter>()).getCode());
		assertEquals(input, DiagBusinessLogicWrapper.getParameter(profile, new ArrayList<Parameter>()).getCode());
		assertEquals(input, DiagBusinessLogicWrapper.getParameter(ecu, new ArrayList<Parameter>()).getCode());

		ArrayList<Parameter> fuel = new ArrayList<Parameter>(Arrays.asList(new Parameter("fuelLevel", null, null)));
		assertEquals(DiagBusinessLogicWrapper.PARAMETER_ERROR, DiagBusinessLogicWrapper.getParameter(profile, fuel).getCode());
		assertEquals(DiagBusinessLogicWrapper.NEED_TO_ACTIVATE, DiagBusinessLogicWrapper.getParameter(profile, speed()).getCode());
		setAddress();
		assertEquals(DiagBusinessLogicWrapper.NEED_TO_ACTIVATE, DiagBusinessLogicWrapper.getParameter(ecu, speed()).getCode());

		assertEquals(DiagBusinessLogicWrapper.FAIL_ERROR, DiagBusinessLogicWrapper.isVCIConnected().getCode());
	}

	/**
	 * flashVCI: the firmware file the cloud's download wrote (path + download address from its 14th
	 * character) is flashed; with no such file the flash fails.
	 */
	@Test
	public void flashVCIWritesTheDownloadedFirmware() throws Exception {
		setAddress();
		File folder = mStorage.newFolder("memory");
		DownloadVCIUpdateResponse download = new DownloadVCIUpdateResponse();
		download.setPath(folder.getPath() + "/");
		CloudResponseDTO<VersionDTO> dto = new CloudResponseDTO<VersionDTO>();
		dto.setDto(new VersionDTO("1.1.32", "010120", 28, "/downVersion/SmartDiagVCI-010120.bin"));
		download.setDto(dto);

		assertEquals(DiagBusinessLogicWrapper.FAIL_ERROR, DiagBusinessLogicWrapper.flashVCI(download).getCode());
		Files.write(new File(folder, "SmartDiagVCI-010120.bin").toPath(), "SmartDiagVCI firmware 010120".getBytes("UTF-8"));
		assertEquals(DiagBusinessLogicWrapper.NO_ERROR, DiagBusinessLogicWrapper.flashVCI(download).getCode());
	}

	/** resetWrapper drops the address, so the next configuration asks for it again. */
	@Test
	public void resetWrapperDropsTheAddress() {
		setAddress();
		DiagBusinessLogicWrapper.resetWrapper();
		assertEquals(DiagBusinessLogicWrapper.NO_VCIADDRESS_ERROR,
				DiagBusinessLogicWrapper.configureSystemInfo("OBD_VEHICLE", "OBD_FAM", "OBD_ECU").getCode());
	}
}
