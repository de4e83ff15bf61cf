/*
 * Runs VehicleManager's selection calls on the shipped VIN and car data. The calls decode a VIN
 * into year, country, continent, manufacturer, make and model; list the makes; list a make's
 * models with their year ranges; and give the systems of one model year. Three helpers reshape
 * responses for checking: infosByType keys decoded details by type, findMake looks a make up by
 * name through getAllMakes, and years prints a model's ranges as text. The last test passes the
 * model guessed from a VIN back into getSystemInfoDataForModel, as the app does.
 */
package cn.com.velrezo.smartdiag.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.velrezo.smartdiag.model.selection.SystemInfoData;
import cn.com.velrezo.smartdiag.model.vin.VINInfo;
import cn.com.velrezo.smartdiag.model.vin.VINInfoType;
import cn.com.velrezo.smartdiag.model.vin.VINString;
import cn.com.velrezo.smartdiag.model.vin.YearsMapping;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYearRange;
import cn.com.velrezo.smartdiag.model.vin.data.VehicleSelection;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetModelsForMakeResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetSystemInfoDataResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetVINInfoResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The vehicle selection jobs through VehicleManager, on the shipped VIN and car data, and the rules they rest on.
 */
public class VehicleManagerTest {

	/** 2003 Honda Accord, built in the United States (check digit 3 is right). */
	private static final String ACCORD_2003 = "1HGCM82633A004352";
	/**
	 * 2011 Honda Accord (serial made up, check digit 9 worked out): the letter F at position 7 puts
	 * year code B in the 2010-2039 cycle.
	 */
	private static final String ACCORD_2011 = "1HGCP2F39BA012345";
	/** 2006 Chevrolet Corvette (check digit 9 is right). */
	private static final String CORVETTE_2006 = "1G1YY22G965104363";
	/** 2006 Honda Civic: Honda's WMI, but the Civic is not in the data. */
	private static final String CIVIC_2006 = "1HGFA16526L081415";
	/** 1991 Acura Integra: Japan, but its WMI JH4 is not in the data. */
	private static final String INTEGRA_1991 = "JH4DA9370MS016526";

	@Test
	public void getVINInfoFindsYearCountryManufacturerMakeAndModel() {
		// Make, model and year are all found here, so the selection is AUTOMATIC and the guessed
		// model points back to its make.
		GetVINInfoResponse response = VehicleManager.getVINInfo(ACCORD_2003);
		assertEquals(VehicleManager.NO_ERROR, response.getCode());
		assertEquals(VehicleSelection.AUTOMATIC, response.getVehicleSelectionType());
		assertEquals("Honda", response.getGuessedMake().getName());
		assertEquals("Accord", response.getGuessedModel().getName());
		assertEquals("Honda", response.getGuessedModel().getMake().getName());

		// Exactly five details come back: year, country, continent, manufacturer and make. The
		// year's data and raw data are both the full year "2003".
		Map<VINInfoType, VINInfo> infos = infosByType(response);
		assertEquals(5, infos.size());
		assertEquals("2003", infos.get(VINInfoType.MODEL_YEAR).getData());
		assertEquals("2003", infos.get(VINInfoType.MODEL_YEAR).getRawData());
		assertEquals("Model year", infos.get(VINInfoType.MODEL_YEAR).getLocalizedName());
		assertEquals("United States", infos.get(VINInfoType.MANUFACTURER_COUNTRY).getData());
		assertEquals("North America", infos.get(VINInfoType.MANUFACTURER_CONTINENT).getLocalizedData());
		assertEquals("Honda Motor Co.", infos.get(VINInfoType.MANUFACTURER).getData());
		assertEquals("Honda", infos.get(VINInfoType.MAKE).getLocalizedData());
		// The make, with its country and that country's continent, can be kept in a hashed set.
		assertTrue(new HashSet<Make>(Collections.singleton(response.getGuessedMake())).contains(response.getGuessedMake()));
	}

	@Test
	public void getVINInfoIsAutomaticOnlyWhenMakeModelAndYearAreFound() {
		// A second manufacturer's WMI resolves just as fully, and the manufacturer name differs
		// from the make name.
		GetVINInfoResponse corvette = VehicleManager.getVINInfo(CORVETTE_2006);
		assertEquals(VehicleSelection.AUTOMATIC, corvette.getVehicleSelectionType());
		assertEquals("Chevrolet", corvette.getGuessedMake().getName());
		assertEquals("Corvette", corvette.getGuessedModel().getName());
		assertEquals("General Motors", infosByType(corvette).get(VINInfoType.MANUFACTURER).getData());

		// The make's VIN pattern matches, no model's does.
		GetVINInfoResponse civic = VehicleManager.getVINInfo(CIVIC_2006);
		assertEquals(VehicleSelection.SEMI_AUTOMATIC, civic.getVehicleSelectionType());
		assertEquals("Honda", civic.getGuessedMake().getName());
		// A known make without a model is enough to drop the selection to SEMI_AUTOMATIC.
		assertNull(civic.getGuessedModel());

		// Unknown WMI: only the year and the country come from the VIN.
		GetVINInfoResponse integra = VehicleManager.getVINInfo(INTEGRA_1991);
		assertEquals(VehicleSelection.SEMI_AUTOMATIC, integra.getVehicleSelectionType());
		assertNull(integra.getGuessedMake());
		// With no make found, the manufacturer and make details are left out of the list
		// altogether rather than given empty data.
		Map<VINInfoType, VINInfo> infos = infosByType(integra);
		assertEquals("1991", infos.get(VINInfoType.MODEL_YEAR).getData());
		assertEquals("Japan", infos.get(VINInfoType.MANUFACTURER_COUNTRY).getData());
		assertFalse(infos.containsKey(VINInfoType.MANUFACTURER));
		assertFalse(infos.containsKey(VINInfoType.MAKE));
	}

	@Test
	public void modelYearCycleIsChosenByPosition7() {
		// The year code is the tenth character and the seventh picks the cycle. In ACCORD_2003 the
		// seventh is the digit 2, so code 3 reads as 2003. In ACCORD_2011 it is F, so code B reads
		// as 2011.
		assertEquals("2003", infosByType(VehicleManager.getVINInfo(ACCORD_2003)).get(VINInfoType.MODEL_YEAR).getData());
		GetVINInfoResponse accord2011 = VehicleManager.getVINInfo(ACCORD_2011);
		assertEquals("2011", infosByType(accord2011).get(VINInfoType.MODEL_YEAR).getData());
		assertEquals(VehicleSelection.AUTOMATIC, accord2011.getVehicleSelectionType());

		YearsMapping years = YearsMapping.getInstance();
		// Codes and offsets pair by index; each code maps to 1980 plus its offset, or 2010 plus
		// the same offset. For example, P at offset 13 gives 1993 and 2023. The offsets skip I, O,
		// Q, U, W, X and Z, so Y is 20 and digit 1 follows at 21.
		String[] codes = { "A", "H", "J", "N", "P", "R", "S", "T", "V", "Y", "1", "9" };
		int[] offsets = { 0, 7, 8, 12, 13, 14, 15, 16, 17, 20, 21, 29 };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(codes[i], 1980 + offsets[i], years.getDateBefore2010(new VINString(codes[i])));
			assertEquals(codes[i], 2010 + offsets[i], years.getDateAfter2010(new VINString(codes[i])));
		}
		// U, Z and 0 are not year codes (I, O and Q are not VIN characters at all).
		for (String code : new String[] { "U", "Z", "0", "O", "AB" }) {
			// Both lookups return 0, not an exception, for a non-year letter, the digit 0 and a
			// two-character string.
			assertEquals(code, 0, years.getDateBefore2010(new VINString(code)));
			assertEquals(code, 0, years.getDateAfter2010(new VINString(code)));
		}
	}

	@Test
	public void getVINInfoRejectsMissingAndMalformedVINs() {
		// Null and empty input are input errors. A VIN one character short, one character long, or
		// containing the letter O is a format error, with no selection type set.
		assertEquals(VehicleManager.INPUT_PARAMETER_ERROR, VehicleManager.getVINInfo(null).getCode());
		assertEquals(VehicleManager.INPUT_PARAMETER_ERROR, VehicleManager.getVINInfo("").getCode());
		for (String vin : new String[] { "1HGCM82633A00435", "1HGCM82633A0043521", "1HGCM82633A0O4352" }) {
			GetVINInfoResponse response = VehicleManager.getVINInfo(vin);
			assertEquals(vin, VehicleManager.VIN_FORMAT_ERROR, response.getCode());
			assertNull(vin, response.getVehicleSelectionType());
		}
	}

	@Test
	public void getAllMakesListsTheMakesOfTheManufacturers() {
		// Sorting the names in a TreeSet makes the comparison independent of the order getAllMakes
		// returns.
		TreeSet<String> names = new TreeSet<String>();
		Make honda = null;
		for (Make make : VehicleManager.getAllMakes().getMakeList()) {
			names.add(make.getName());
			if (make.getName().equals("Honda")) {
				honda = make;
			}
		}
		assertEquals("[BMW, Cadillac, Chevrolet, Honda]", names.toString());
		// This second call is made only to check its code; the list above came from the first
		// call.
		assertEquals(VehicleManager.NO_ERROR, VehicleManager.getAllMakes().getCode());
		assertEquals("Honda", honda.getDisplayName());
		assertEquals("Honda Motor Co.", honda.getManufacturer().getName());
		// WMIs JHM, 1HG and 2HG: Japan, United States, Canada.
		assertEquals(3, honda.getCountryCount());
		assertEquals("car/honda.png", honda.getPicturePath());
	}

	@Test
	public void getModelsForMakeGivesModelsWithTheirYears() {
		// Honda has a single model in the data, the Accord, with two year ranges.
		GetModelsForMakeResponse response = VehicleManager.getModelsForMake(findMake("Honda"));
		assertEquals(VehicleManager.NO_ERROR, response.getCode());
		assertEquals(1, response.getModels().size());
		Model accord = response.getModels().get(0);
		assertEquals("Accord", accord.getName());
		assertEquals("Accord", accord.getDisplayName());
		assertEquals("Honda", accord.getMake().getName());
		assertEquals("2003-2007 2008-2012", years(accord));

		// A null make is an input error. A make built from a name that is not in the data gives
		// MAKE_NOT_FOUND and a null model list, not an empty one.
		assertEquals(VehicleManager.INPUT_PARAMETER_ERROR, VehicleManager.getModelsForMake(null).getCode());
		GetModelsForMakeResponse unknown = VehicleManager.getModelsForMake(new Make("Lada"));
		assertEquals(VehicleManager.MAKE_NOT_FOUND, unknown.getCode());
		assertNull(unknown.getModels());
	}

	@Test
	public void getSystemInfoDataForModelGivesTheSystemsOfTheModelYear() {
		// As the app goes: the model found from the VIN, then one of its years.
		Model corvette = VehicleManager.getVINInfo(CORVETTE_2006).getGuessedModel();
		assertEquals("1997-2004 2005-2013", years(corvette));
		// Index 1 is the second range, 2005-2013, which covers the 2006 VIN.
		ModelYear c6 = corvette.getModelYearList().get(1);
		GetSystemInfoDataResponse response = VehicleManager.getSystemInfoDataForModel(corvette, c6);
		assertEquals(VehicleManager.NO_ERROR, response.getCode());
		// That year gives two systems, the OBD one first with the model's name as its vehicle,
		// then the engine's ECM.
		assertEquals(2, response.getSystemInfoDataList().size());
		SystemInfoData obd = response.getSystemInfoDataList().get(0);
		assertEquals("Corvette", obd.getVehInfoData().getName());
		assertEquals("OBD_FAM", obd.getECUFamInfoData().getName());
		assertEquals("OBD_ECU", obd.getECUNameInfoData().getName());
		SystemInfoData engine = response.getSystemInfoDataList().get(1);
		assertEquals("ENGINE", engine.getECUFamInfoData().getName());
		assertEquals("ECM", engine.getECUNameInfoData().getName());
		assertEquals("Engine control module", engine.getECUNameInfoData().getDisplayName());

		// Either argument being null is an input error, checked before any lookup.
		assertEquals(VehicleManager.INPUT_PARAMETER_ERROR, VehicleManager.getSystemInfoDataForModel(null, c6).getCode());
		assertEquals(VehicleManager.INPUT_PARAMETER_ERROR,
				VehicleManager.getSystemInfoDataForModel(corvette, null).getCode());
		// A year of another model does not match.
		Model accord = VehicleManager.getModelsForMake(findMake("Honda")).getModels().get(0);
		assertEquals(VehicleManager.MODEL_NOT_FOUND_OR_ERROR,
				VehicleManager.getSystemInfoDataForModel(accord, c6).getCode());
	}

	/**
	 * Keys the decoded details by type; a later detail with the same type replaces an earlier one.
	 */
	private static Map<VINInfoType, VINInfo> infosByType(GetVINInfoResponse response) {
		Map<VINInfoType, VINInfo> infos = new HashMap<VINInfoType, VINInfo>();
		for (VINInfo info : response.getAvailableVINInfo()) {
			infos.put(info.getType(), info);
		}
		return infos;
	}

	/**
	 * Returns null when no make has that name.
	 */
	private static Make findMake(String name) {
		for (Make make : VehicleManager.getAllMakes().getMakeList()) {
			if (make.getName().equals(name)) {
				return make;
			}
		}
		return null;
	}

	/**
	 * Casts each year to ModelYearRange and joins the begin-end pairs with single spaces, e.g.
	 * "2003-2007 2008-2012"; a year of another ModelYear type would fail with ClassCastException.
	 */
	private static String years(Model model) {
		StringBuilder text = new StringBuilder();
		for (ModelYear year : model.getModelYearList()) {
			ModelYearRange range = (ModelYearRange) year;
			// A separator is added only once text is non-empty, so there is no leading space.
			text.append(text.length() == 0 ? "" : " ").append(range.getBeginYear() + "-" + range.getEndYear());
		}
		return text.toString();
	}
}
