package cn.com.velrezo.smartdiag;

import cn.com.velrezo.smartdiag.model.VCIHardwareInfo;

/**
 * Returns the MCU and Bluetooth identifiers decoded from the two buffers as hexadecimal strings.
 */
public interface IVCISecurity {
  /**
   * Function to obtain information about a <code>VCI</code>.
   * @param emissionBuffer Buffer dedicated to the emission of the array of bytes.
   * @param receptionBuffer Buffer dedicated to the reception of the array of bytes.
   * @return Hardware information about a <code>VCI</code> such as its MCU and Bluetooth addresses.
   */
  public VCIHardwareInfo getVCIHardwareInfo(int[] emissionBuffer, int[] receptionBuffer);
  
}
