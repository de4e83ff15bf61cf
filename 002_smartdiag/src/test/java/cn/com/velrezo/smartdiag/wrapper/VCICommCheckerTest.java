package cn.com.velrezo.smartdiag.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The checker asks the business logic for the VCI status once started (at once, then every
 * VCICommTest milliseconds of SDMiddlewareConfig.xml, 1000), and stops when reset.
 */
public class VCICommCheckerTest {

	private static void awaitCode(int code) throws InterruptedException {
		for (int i = 0; i < 50 && VCICommChecker.getInstance().getErrorCode() != code; i++) {
			Thread.sleep(20);
		}
		assertEquals(code, VCICommChecker.getInstance().getErrorCode());
	}

	@Test
	public void reportsUnknownErrorWhileNoVCIIsConnectedUntilReset() throws InterruptedException {
		VCICommChecker checker = VCICommChecker.getInstance();
		assertEquals(VCICommChecker.VCI_CONNECTED, checker.getErrorCode());
		checker.startVCICommChecker();
		awaitCode(VCICommChecker.UNKNOWN_ERROR);

		// once reset, no check overwrites the status any more
		checker.resetVCICommChecker();
		checker.setErrorCode(VCICommChecker.VCI_DISCONNECTED);
		Thread.sleep(1300);
		assertEquals(VCICommChecker.VCI_DISCONNECTED, checker.getErrorCode());

		// and it can be started again
		checker.startVCICommChecker();
		awaitCode(VCICommChecker.UNKNOWN_ERROR);
		checker.resetVCICommChecker();
	}
}
