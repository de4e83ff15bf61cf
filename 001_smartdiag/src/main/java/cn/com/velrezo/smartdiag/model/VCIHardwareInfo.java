/*
 * Pairs an MCUID with a BluetoothID, filled either by the two-argument constructor or by the
 * setters after the empty one, as getVCIHardwareInfo does. Equality and hashing compare both
 * parts, delegating to each ID's own equals and hashCode.
 */
package cn.com.velrezo.smartdiag.model;

public class VCIHardwareInfo 
{
  private MCUID mMCUID;
  private BluetoothID mBluetoothID;
  
  /**
   * Leaves both IDs null until the setters run; such an instance equals any other whose IDs are
   * both null.
   */
  public VCIHardwareInfo()
  {
    
  }
  
  
  public VCIHardwareInfo(MCUID mcudID, BluetoothID bluetoothID) 
  {
    super();
    this.mMCUID = mcudID;
    this.mBluetoothID = bluetoothID;
  }
  
  public MCUID getMCUID() {
    return mMCUID;
  }
  
  public void setMCUID(MCUID mCUID) {
    this.mMCUID = mCUID;
  }
  
  public BluetoothID getBluetoothID() {
    return mBluetoothID;
  }
  
  public void setBluetoothID(BluetoothID bluetoothID) {
    this.mBluetoothID = bluetoothID;
  }
  
  @Override
  public String toString() 
  {
    return "VCIHardwareInfo=[mMCUID=" + mMCUID + ", mBluetoothID=" + mBluetoothID + "]";
  }
  
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The Bluetooth ID is mixed in first and the MCU ID second, so with both null the result is 31
    // * 31 = 961.
    result = prime * result + ((mBluetoothID == null) ? 0 : mBluetoothID.hashCode());
    result = prime * result + ((mMCUID == null) ? 0 : mMCUID.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) 
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    VCIHardwareInfo other = (VCIHardwareInfo) obj;
    if (mBluetoothID == null) {
      if (other.mBluetoothID != null) {
        return false;
      }
    } else if (!mBluetoothID.equals(other.mBluetoothID)) {
      return false;
    }
    if (mMCUID == null) {
      if (other.mMCUID != null) {
        return false;
      }
    } else if (!mMCUID.equals(other.mMCUID)) {
      return false;
    }
    return true;
  }
  
}
