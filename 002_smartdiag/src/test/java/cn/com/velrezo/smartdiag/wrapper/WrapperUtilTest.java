package cn.com.velrezo.smartdiag.wrapper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The version rules that the cloud compatibility check and the update checks rest on.
 */
public class WrapperUtilTest {

	@Test
	public void areVersionsCompatibleReadsHexPartsWithInclusiveBounds() {
		assertTrue(WrapperUtil.areVersionsCompatible("010100", "010100", "0101FF"));
		assertTrue(WrapperUtil.areVersionsCompatible("0101FF", "010100", "0101FF"));
		assertFalse(WrapperUtil.areVersionsCompatible("010200", "010100", "0101FF"));
		assertFalse(WrapperUtil.areVersionsCompatible("0100FF", "010100", "0101FF"));
		// 1.A is 1.10 and 1.10 is 1.16: only the first lies within 1.0 - 1.F
		assertTrue(WrapperUtil.areVersionsCompatible("1.A", "1.0", "1.F"));
		assertFalse(WrapperUtil.areVersionsCompatible("1.10", "1.0", "1.F"));
		// a shorter version is padded with zeros: 1 is 1.0
		assertTrue(WrapperUtil.areVersionsCompatible("1", "1.0", "1.9"));
		assertFalse(WrapperUtil.areVersionsCompatible("2", "1.0", "1.9"));
		assertFalse(WrapperUtil.areVersionsCompatible("1.x", "1.0", "1.9"));
	}

	@Test
	public void isServerVersionHigherOnlyWhenStrictlyHigher() {
		assertTrue(WrapperUtil.isServerVersionHigher("1.0A", "1.9"));
		assertTrue(WrapperUtil.isServerVersionHigher("1.2.1", "1.2"));
		assertFalse(WrapperUtil.isServerVersionHigher("1.2", "1.2.0"));
		assertFalse(WrapperUtil.isServerVersionHigher("010120", "010200"));
		assertFalse(WrapperUtil.isServerVersionHigher(null, "1.0"));
		assertFalse(WrapperUtil.isServerVersionHigher("1.0", " "));
	}
}
