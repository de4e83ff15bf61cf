/*
 * Recovers a VCI's Bluetooth and MCU identifiers from two int arrays by XOR-unmasking, and returns
 * them as hex strings inside a VCIHardwareInfo. getVCIHardwareInfo bit-reverses the first two
 * emission entries with reverseArray and XORs them with two reception entries to build two mask
 * bytes. Those masks, together with reception entries read backwards, unmask 6 Bluetooth and 12
 * MCU bytes.
 */
package cn.com.velrezo.smartdiag;

import cn.com.velrezo.smartdiag.model.BluetoothID;
import cn.com.velrezo.smartdiag.model.MCUID;
import cn.com.velrezo.smartdiag.model.VCIHardwareInfo;

class VCISecurityImpl implements IVCISecurity
{
  /**
   * Response indices are shifted down by 4 and request indices by 3. The relative values used
   * below are therefore 0, 1, 2 and 8 on the emission side, and 19, 18, 17 and 11 on the reception
   * side.
   */
  private static final int MCU_ID_SIZE = 12, BT_ID_SIZE = 6,
          OVERALL_INDEX_RANDOM_BYTE_1 = 4,
          OVERALL_INDEX_RANDOM_BYTE_2 = 5,
          OVERALL_INDEX_START_MCU_ID = 6,
          OVERALL_INDEX_START_BT_ID = 12,
          OVERALL_INDEX_RANDOM_BYTE_1_REQ = 22,
          OVERALL_INDEX_RANDOM_BYTE_2_REQ = 21,
          OVERALL_INDEX_START_BT_REQ = 20,
          OVERALL_INDEX_START_MCU_REQ = 14,
          OFFSET_TO_RM_REQ_RELATIVE_INDEX = 3,
          OFFSET_TO_RM_RESP_RELATIVE_INDEX = 4,
          RELATIVE_INDEX_RANDOM_BYTE_1 = (OVERALL_INDEX_RANDOM_BYTE_1 - OFFSET_TO_RM_RESP_RELATIVE_INDEX),
          RELATIVE_INDEX_RANDOM_BYTE_2 = (OVERALL_INDEX_RANDOM_BYTE_2 - OFFSET_TO_RM_RESP_RELATIVE_INDEX),
          RELATIVE_INDEX_START_MCU_ID = (OVERALL_INDEX_START_MCU_ID - OFFSET_TO_RM_RESP_RELATIVE_INDEX),
          RELATIVE_INDEX_START_BT_ID = (OVERALL_INDEX_START_BT_ID - OFFSET_TO_RM_RESP_RELATIVE_INDEX),
          RELATIVE_INDEX_RANDOM_BYTE_1_REQ = (OVERALL_INDEX_RANDOM_BYTE_1_REQ - OFFSET_TO_RM_REQ_RELATIVE_INDEX),
          RELATIVE_INDEX_RANDOM_BYTE_2_REQ = (OVERALL_INDEX_RANDOM_BYTE_2_REQ - OFFSET_TO_RM_REQ_RELATIVE_INDEX),
          RELATIVE_INDEX_START_BT_REQ = (OVERALL_INDEX_START_BT_REQ - OFFSET_TO_RM_REQ_RELATIVE_INDEX),
          RELATIVE_INDEX_START_MCU_REQ = (OVERALL_INDEX_START_MCU_REQ - OFFSET_TO_RM_REQ_RELATIVE_INDEX),
          SMARTPHONE_RECEPTION_BUFF_SIZE = 24, SMARTPHONE_EMISSION_BUFF_SIZE = 65, RADIX_HEX = 16;

  /**
   * Both arrays need at least 20 entries, because indices up to 19 are read from each; shorter
   * arrays throw ArrayIndexOutOfBoundsException.
   */
  @Override
  public VCIHardwareInfo getVCIHardwareInfo(int[] emissionBuffer, int[] receptionBuffer)
  {
    VCIHardwareInfo vciIDs= new VCIHardwareInfo();
    int[] btID = new int[BT_ID_SIZE], readMCU = new int[MCU_ID_SIZE], buffReceive = new int[MCU_ID_SIZE];
    int[] pair = new int[2], twoDArrReadMCU = new int[2];
    pair[0] = emissionBuffer[0];
    pair[1] = emissionBuffer[1];
    pair = reverseArray(pair);
    // The reversed pair is written back, so the caller's emissionBuffer is changed by this call.
    emissionBuffer[0] = pair[0];
    emissionBuffer[1] = pair[1];
    twoDArrReadMCU[0] = emissionBuffer[0] ^ receptionBuffer[RELATIVE_INDEX_RANDOM_BYTE_1_REQ];
    twoDArrReadMCU[1] = emissionBuffer[1] ^ receptionBuffer[RELATIVE_INDEX_RANDOM_BYTE_2_REQ];

    for(int i=0; i<BT_ID_SIZE; i++)
    {
      // For i = 0 this reads emission entry 2 and reception entry 17, and for i = 5 it reads
      // emission 7 and reception 12.
      btID[i] = emissionBuffer[i + RELATIVE_INDEX_START_MCU_ID] ^ receptionBuffer[RELATIVE_INDEX_START_BT_REQ - i] ^
              twoDArrReadMCU[0] ^ twoDArrReadMCU[1];
    }

    for (int idx = 0; idx < MCU_ID_SIZE; ++idx)
    {
      buffReceive[idx] = emissionBuffer[idx + RELATIVE_INDEX_START_BT_ID] ^ receptionBuffer[RELATIVE_INDEX_START_MCU_REQ - idx] ^
              twoDArrReadMCU[0] ^ twoDArrReadMCU[1];
    }

    // reverse the byte order inside each group of 4 bytes
    for (int j = 0; j < 4; ++j)
    {
      // Unmasked bytes b0..b11 become b3 b2 b1 b0 b7 b6 b5 b4 b11 b10 b9 b8.
      readMCU[j] = buffReceive[3 - j];
      readMCU[j + 4] = buffReceive[7 - j];
      readMCU[j + 8] = buffReceive[11 - j];
    }

    //use String buffer to store MCU_ID temporally
    StringBuffer sbMCU_ID = new StringBuffer("");
    byte myShort;
    for (int i = 1; i <= readMCU.length; i++) {
      // byteValue keeps only the low 8 bits and %02X prints a byte as unsigned, so 0x1AB gives
      // "AB" and -5 gives "FB". Each value therefore yields exactly two digits.
      myShort = Integer.valueOf(Integer.toString(readMCU[i - 1], RADIX_HEX), RADIX_HEX).byteValue();
      sbMCU_ID.append(String.format("%02X",myShort));        
    }
    
    //use String buffer to store BT_ID temporally
    StringBuffer sbBT_ID = new StringBuffer("");
    for (int b : btID) {
      myShort = Integer.valueOf(Integer.toString(b, RADIX_HEX), RADIX_HEX).byteValue();
      sbBT_ID.append(String.format("%02X",myShort));    
    }
    
    //convert StringBuffer to String and then convert String to new ID object
    vciIDs.setBluetoothID(new BluetoothID(sbBT_ID.toString()));
    vciIDs.setMCUID(new MCUID(sbMCU_ID.toString()));
    return vciIDs;
  }

  /**
   * Reverses the bit order of the low 8 bits of each element.
   */
  public int[] reverseArray( int[] source )
  {
    // The new array starts zero-filled, so the loop only needs to OR in set bits; bits above the
    // low 8 are dropped.
    int[] destination = new int[source.length];

    for(int i=0; i< source.length; ++i)
    {
      int bitClope = 0x80, bitClopeInv = 0x01;
      for(int j=0; j < 8; ++j)
      {
        // bitClope walks bits 7 down to 0 while bitClopeInv walks 0 up to 7, so 0x12 becomes 0x48.
        if((source[i] & bitClope) != 0x00)
          destination[i] |= bitClopeInv;
        bitClope >>>= 1;
        bitClopeInv <<= 1;
      }
    }

    return destination;
  }
}
