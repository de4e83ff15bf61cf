package cn.com.velrezo.smartdiag;

import cn.com.velrezo.smartdiag.model.VCIHardwareInfo;

public class VCISecurity
{
  /**
   * Implementation of the {@link IVCISecurity} interface, used to obtain the hardware information of a <code>VCI</code>.
   */
  private static VCISecurityImpl VCI_SECU_IMPL = new VCISecurityImpl();

  /**
   * Static method to obtain information about a <code>VCI</code>.
   * @param emissionBuffer Buffer dedicated to the emission of the array of bytes.
   * @param receptionBuffer Buffer dedicated to the reception of the array of bytes.
   * @return Hardware information about a <code>VCI</code> such as its MCU and Bluetooth addresses.
   */
  public static VCIHardwareInfo getVCIHardwareInfo(int[] emissionBuffer, int[] receptionBuffer)
  {
    // This call overwrites the first two elements of the emission buffer with their bit-reversed
    // values, so callers must not expect the original values afterwards.
    return VCI_SECU_IMPL.getVCIHardwareInfo(emissionBuffer, receptionBuffer);
  }
}
