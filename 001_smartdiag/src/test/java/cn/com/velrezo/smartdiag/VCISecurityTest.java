package cn.com.velrezo.smartdiag;

import static org.junit.Assert.assertEquals;

import cn.com.velrezo.smartdiag.model.VCIHardwareInfo;

import org.junit.Test;

public class VCISecurityTest {

	/**
	 * Frames built by hand: the masking key is reverse(0x01) ^ r[19] ^ reverse(0x02) ^ r[18] =
	 * 0x80 ^ 0x19 ^ 0x40 ^ 0x18 = 0xC1; the Bluetooth bytes sit at 2..7 against r[17..12], the MCU
	 * bytes at 8..19 against r[11..0], each group of four MCU bytes in reverse order.
	 */
	@Test
	public void decodesMcuAndBluetoothIds() {
		int[] bt = { 0x00, 0x1A, 0x7D, 0xDA, 0x71, 0x13 };
		int[] mcu = { 0x30, 0x31, 0x32, 0x33, 0x41, 0x42, 0x43, 0x44, 0xF0, 0xE1, 0xD2, 0xC3 };
		int[] emission = new int[20], reception = new int[20];
		for (int i = 0; i < 20; i++) {
			reception[i] = i;
		}
		emission[0] = 0x01;
		emission[1] = 0x02;
		for (int i = 0; i < 6; i++) {
			emission[2 + i] = bt[i] ^ reception[17 - i] ^ 0xC1;
		}
		for (int i = 0; i < 12; i++) {
			emission[8 + i] = mcu[(i / 4) * 4 + 3 - i % 4] ^ reception[11 - i] ^ 0xC1;
		}

		VCIHardwareInfo info = VCISecurity.getVCIHardwareInfo(emission, reception);

		assertEquals("001A7DDA7113", info.getBluetoothID().getBluetoothID());
		assertEquals("3031323341424344F0E1D2C3", info.getMCUID().getMCUID());
		// the first two emission bytes are left bit-reversed
		assertEquals(0x80, emission[0]);
		assertEquals(0x40, emission[1]);
	}
}
