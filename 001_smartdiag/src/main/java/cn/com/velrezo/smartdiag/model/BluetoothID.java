/*
 * Holds a Bluetooth identifier string set once by the constructor, with no setter. Equality and
 * hash code both follow that string, and a null string is allowed.
 */
package cn.com.velrezo.smartdiag.model;

public class BluetoothID 
{

  private String mBluetoothID;

  public BluetoothID(String bluetoothID)
  {
    this.mBluetoothID = bluetoothID;
  }
  
  public String getBluetoothID()
  {
    return mBluetoothID;
  }
  
  @Override
  public String toString()
  {
    return "BluetoothID=[mBluetoothID=" + mBluetoothID + "]";
  }

  @Override
  public int hashCode() 
  {
    final int prime = 31;
    int result = 1;
    // A null ID hashes to 31 in every instance, matching equals, which treats two nulls as equal.
    result = prime * result + ((mBluetoothID == null) ? 0 : mBluetoothID.hashCode());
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
    // Exact class comparison means a subclass instance never equals a BluetoothID.
    if (getClass() != obj.getClass()) {
      return false;
    }
    BluetoothID other = (BluetoothID) obj;
    if (mBluetoothID == null) {
      if (other.mBluetoothID != null) {
        return false;
      }
    } else if (!mBluetoothID.equals(other.mBluetoothID)) {
      return false;
    }
    return true;
  }

}
