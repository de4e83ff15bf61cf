/*
 * Drives CloudWebWrapper's static calls in the order the app uses them: register, then init, then
 * logon, then the calls that need a session, and checks the result code each one returns. The
 * wrapper keeps its session in static state, so the resetWrapper in the @Before method is what
 * stops one test's init or logon from leaking into the next. Registering the same name twice gives
 * USERNAME_EXIST, so each test takes a fresh name from a shared counter. Files are written under a
 * temporary folder that the storage property points at.
 */
package cn.com.velrezo.smartdiag.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.velrezo.dto.ProfileDTO;
import cn.com.velrezo.smartdiag.model.wapper.entity.IsSDCloudCompatibleResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.CheckSDUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.DownloadSDUpdateResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetDTCDetailResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.web.GetParameterDetailResponse;
import cn.com.velrezo.smartdiag.wrapper.util.MiddlewareSettingsManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CloudWebWrapper as the app calls it, against the in-process cloud service. Each test starts as a
 * fresh process would: resetWrapper.
 */
public class CloudWebWrapperTest {
	/**
	 * The folder is created once before the whole class and removed after it, so every test shares
	 * one storage root.
	 */
	@ClassRule
	public static TemporaryFolder mStorage = new TemporaryFolder();
	/**
	 * Every registered user gets this password; the wrong-password cases pass a different literal.
	 */
	private static final String PASSWORD = "secret12";
	/**
	 * Static because JUnit makes a new instance for each test, and names must stay unique across
	 * all of them: user1, user2, and so on.
	 */
	private static int mUsers = 0;

	@BeforeClass
	public static void useTemporaryStorage() {
		// Set before any test runs so that downloads land under the temporary root; the download
		// test expects its path to be the memory folder inside it.
		System.setProperty("smartdiag.storage", mStorage.getRoot().getPath());
	}

	@Before
	public void freshSession() {
		// Clears the static session the previous test left, so each test begins uninitialised.
		CloudWebWrapper.resetWrapper();
	}

	/** Registers a new user before init, as a new user of the app does; returns its name. */
	private static String registerNewUser() {
		String user = "user" + (++mUsers);
		// The e-mail is derived from the name so that userInfoIsReadAndUpdated can check it after
		// logon.
		assertEquals(0, CloudWebWrapper.register(user, PASSWORD, user + "@mail.example").getCode());
		return user;
	}

	private static void initAndLogon(String user) {
		// init only stores the credentials; a wrong password or an unknown user shows up at logon,
		// as registerAndLogon checks.
		assertEquals(0, CloudWebWrapper.init(user, PASSWORD, "en_US").getCode());
		assertEquals(0, CloudWebWrapper.logon().getCode());
	}

	@Test
	public void initChecksCloudCompatibility() {
		// init accepts any non-empty credentials, even for a user who never registered.
		assertEquals(0, CloudWebWrapper.init("anyone", "any", "en_US").getCode());
		IsSDCloudCompatibleResponse compatible = CloudWebWrapper.isSDCloudCompatible();
		assertEquals(0, compatible.getCode());
		// The reported web version 1.2 lies between the 1.0 and 1.9 bounds.
		assertEquals("1.2", compatible.getCurWebVersion());
		assertEquals("1.0", compatible.getSuitableWebMin());
		assertEquals("1.9", compatible.getSuitableWebMax());

		// Reset so that each rejected init below is judged on its own arguments and not on the
		// earlier successful one.
		CloudWebWrapper.resetWrapper();
		assertEquals(CloudWebWrapper.INITPARAMETER_ERROR, CloudWebWrapper.init(null, "any", "en_US").getCode());
		assertEquals(CloudWebWrapper.INITPARAMETER_ERROR, CloudWebWrapper.init("anyone", "", "en_US").getCode());
		assertEquals(CloudWebWrapper.INITPARAMETER_ERROR, CloudWebWrapper.init("anyone", "any", "").getCode());

		// Without its certificate every init fails, not only the first.
		MiddlewareSettingsManager settings = MiddlewareSettingsManager.getInstance();
		// The real name is kept for the finally block, because the settings manager is a shared
		// singleton and a missing certificate left behind would break later tests.
		String certificate = settings.getCertificateName();
		settings.setCertificateName("Missing.pem");
		try {
			assertEquals(CloudWebWrapper.CERTIFICATE_ERROR, CloudWebWrapper.init("anyone", "any", "en_US").getCode());
			assertEquals(CloudWebWrapper.CERTIFICATE_ERROR, CloudWebWrapper.init("anyone", "any", "en_US").getCode());
		} finally {
			// Restored in finally so that a failing assertion above cannot leave the settings
			// pointing at the missing file.
			settings.setCertificateName(certificate);
		}
	}

	@Test
	public void resetWrapperUndoesInit() {
		initAndLogon(registerNewUser());
		CloudWebWrapper.resetWrapper();
		// After the reset, every call that needs init reports NOINIT_ERROR, even though this user
		// had logged on before.
		assertEquals(CloudWebWrapper.NOINIT_ERROR, CloudWebWrapper.logon().getCode());
		assertEquals(CloudWebWrapper.NOINIT_ERROR, CloudWebWrapper.getUserInfo().getCode());
		assertEquals(CloudWebWrapper.NOINIT_ERROR,
				CloudWebWrapper.updateUserInfo("A", "B", "a@b.cd", null, "1", "M", "C").getCode());
		assertEquals(CloudWebWrapper.NOINIT_ERROR, CloudWebWrapper.getDTCDetail("P0420").getCode());
		assertEquals(CloudWebWrapper.NOINIT_ERROR, CloudWebWrapper.getParameterDetail("engineRPM").getCode());
		// The service's answer carries NOINIT_ERROR, which manageCode does not know
		assertEquals(CloudWebWrapper.UNDEFINE_ERROR, CloudWebWrapper.checkSDUpdate("1", true).getCode());
	}

	@Test
	public void registerAndLogon() {
		String user = registerNewUser();
		// Registering an existing name again fails even with a different e-mail.
		assertEquals(CloudWebWrapper.USERNAME_EXIST,
				CloudWebWrapper.register(user, PASSWORD, "other@mail.example").getCode());
		assertEquals(CloudWebWrapper.PARAMETER_ERROR, CloudWebWrapper.register("newcomer", PASSWORD, "").getCode());
		assertEquals(CloudWebWrapper.PARAMETER_ERROR,
				CloudWebWrapper.register(null, PASSWORD, "a@mail.example").getCode());
		// An address without an @ is a format error, while an empty address or a null name is a
		// parameter error.
		assertEquals(CloudWebWrapper.EMAIL_FORMAT_WRONG,
				CloudWebWrapper.register("newcomer", PASSWORD, "no-at-sign").getCode());
		initAndLogon(user);

		CloudWebWrapper.resetWrapper();
		// init accepts the wrong password; only logon rejects it.
		assertEquals(0, CloudWebWrapper.init(user, "wrong-password", "en_US").getCode());
		assertEquals(CloudWebWrapper.PASSWORD_ERROR, CloudWebWrapper.logon().getCode());
		CloudWebWrapper.resetWrapper();
		assertEquals(0, CloudWebWrapper.init("nobody", PASSWORD, "en_US").getCode());
		assertEquals(CloudWebWrapper.USERNAME_NO_EXIST, CloudWebWrapper.logon().getCode());
	}

	@Test
	public void userInfoIsReadAndUpdated() {
		String user = registerNewUser();
		assertEquals(0, CloudWebWrapper.init(user, PASSWORD, "en_US").getCode());
		// Before logon, updateUserInfo gives LASTOPERATE_ERROR, not the NO_LOGIN that the detail
		// lookups give.
		assertEquals(CloudWebWrapper.LASTOPERATE_ERROR,
				CloudWebWrapper.updateUserInfo("Ann", "Lee", "ann@mail.example", null, "123", "F", "Here").getCode());
		assertEquals(0, CloudWebWrapper.logon().getCode());
		assertEquals(user + "@mail.example", CloudWebWrapper.getUserInfo().getProfile().getEmail());

		Date birthday = Date.valueOf("1990-05-17");
		// The gender is sent in lower case and must come back unchanged.
		assertEquals(0, CloudWebWrapper.updateUserInfo("Ann", "Lee", "ann@mail.example", birthday, "123", "f",
				"1 Main Street").getCode());
		ProfileDTO profile = CloudWebWrapper.getUserInfo().getProfile();
		assertArrayEquals(new Object[] { user, "Ann", "Lee", "ann@mail.example", birthday, "123", "f", "1 Main Street" },
				new Object[] { profile.getUserName(), profile.getFirstName(), profile.getLastName(), profile.getEmail(),
						profile.getBirthday(), profile.getPhone(), profile.getGender(), profile.getAddress() });
		// A gender of X, or a null gender, is a parameter error.
		assertEquals(CloudWebWrapper.PARAMETER_ERROR,
				CloudWebWrapper.updateUserInfo("Ann", "Lee", "ann@mail.example", null, "1", "X", "Here").getCode());
		assertEquals(CloudWebWrapper.PARAMETER_ERROR,
				CloudWebWrapper.updateUserInfo("Ann", "Lee", "ann@mail.example", null, "1", null, "Here").getCode());
	}

	@Test
	public void dtcAndParameterDetailsNeedLogon() {
		String user = registerNewUser();
		assertEquals(0, CloudWebWrapper.init(user, PASSWORD, "en_US").getCode());
		// With init done but no logon, both detail lookups answer NO_LOGIN.
		assertEquals(CloudWebWrapper.NO_LOGIN, CloudWebWrapper.getDTCDetail("P0420").getCode());
		assertEquals(CloudWebWrapper.NO_LOGIN, CloudWebWrapper.getParameterDetail("engineRPM").getCode());
		assertEquals(0, CloudWebWrapper.logon().getCode());

		GetDTCDetailResponse dtc = CloudWebWrapper.getDTCDetail("P0420");
		assertEquals(0, dtc.getCode());
		assertEquals("Catalyst system efficiency below threshold (bank 1)", dtc.getDtcDTO().getDescription());
		// An unknown trouble code gives DTC_CODE_NULL rather than an empty detail.
		assertEquals(CloudWebWrapper.DTC_CODE_NULL, CloudWebWrapper.getDTCDetail("P1999").getCode());
		GetParameterDetailResponse parameter = CloudWebWrapper.getParameterDetail("engineRPM");
		assertEquals(0, parameter.getCode());
		assertEquals("Engine speed, in revolutions per minute", parameter.getParamDTO().getDescription());
		// Likewise, an unknown parameter name gives PARAM_NAME_NULL.
		assertEquals(CloudWebWrapper.PARAM_NAME_NULL, CloudWebWrapper.getParameterDetail("noSuchParameter").getCode());
	}

	@Test
	public void checkSDUpdateComparesVersionCodes() {
		assertEquals(0, CloudWebWrapper.init("anyone", "any", "en_US").getCode());
		// With installed version 1 and downLoadAll true, the newest full package, version 2, is
		// offered.
		CheckSDUpdateResponse check = CloudWebWrapper.checkSDUpdate("1", true);
		assertEquals(0, check.getCode());
		assertEquals("2", check.getDto().getDto().getVersionCode());
		assertEquals(CloudWebWrapper.NO_NEW_VERSION, CloudWebWrapper.checkSDUpdate("2", true).getCode());
		// Without downLoadAll the newer patch package counts too
		assertEquals("3", CloudWebWrapper.checkSDUpdate("2", false).getDto().getDto().getVersionCode());
		// Version codes are integers: 10 is above the newest 3 (as text it would be below)
		assertEquals(CloudWebWrapper.NO_NEW_VERSION, CloudWebWrapper.checkSDUpdate("10", false).getCode());

		// The overload without a version reads the installed code from this property: 1 gets an
		// update, 2 gets NO_NEW_VERSION.
		System.setProperty("smartdiag.app.versionCode", "1");
		assertEquals(0, CloudWebWrapper.checkSDUpdate(true).getCode());
		System.setProperty("smartdiag.app.versionCode", "2");
		assertEquals(CloudWebWrapper.NO_NEW_VERSION, CloudWebWrapper.checkSDUpdate(true).getCode());
		// Cleared so that later tests do not see a stale installed version.
		System.clearProperty("smartdiag.app.versionCode");
	}

	@Test
	public void downloadSDUpdateWritesThePackageAfterLogon() throws Exception {
		String user = registerNewUser();
		assertEquals(0, CloudWebWrapper.init(user, PASSWORD, "en_US").getCode());
		CheckSDUpdateResponse check = CloudWebWrapper.checkSDUpdate("1", true);
		// Before logon the download gives LASTOPERATE_ERROR; the check result obtained before
		// logon is still used after it.
		assertEquals(CloudWebWrapper.LASTOPERATE_ERROR, CloudWebWrapper.downloadSDUpdate(check).getCode());
		assertEquals(0, CloudWebWrapper.logon().getCode());

		DownloadSDUpdateResponse download = CloudWebWrapper.downloadSDUpdate(check);
		assertEquals(0, download.getCode());
		// The package goes into the memory folder under the storage root, and the path is returned
		// with a trailing slash.
		String memory = new File(mStorage.getRoot(), "memory").getPath() + "/";
		assertEquals(memory, download.getPath());
		File file = new File(memory + "SmartDiagCenter-2.0.pkg");
		assertTrue(file.isFile());
		// The written size must equal the size the update check announced.
		assertEquals(check.getDto().getDto().getSize(), Files.size(file.toPath()));
		// the name that DiagBusinessLogicWrapper.flashVCI opens for a VCI package
		assertEquals(file.getPath(), new File(download.getPath()
				+ WrapperStatic.getAppName(download.getDto().getDto().getDownUrl(), 13)).getPath());
	}
}
