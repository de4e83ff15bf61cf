/*
 * Holds an MCU identifier string set once by the constructor, with no setter. Equality and hash
 * code follow that string, and null is accepted.
 */
package cn.com.velrezo.smartdiag.model;

public class MCUID 
{

  private String mMCUID;

  public MCUID(String mCUID)
  {
    this.mMCUID = mCUID;
  }
  
  public String getMCUID()
  {
    return mMCUID;
  }
  
  @Override
  public String toString()
  {
    return "MCUID=[mMCUID=" + mMCUID + "]";
  }

  @Override
  public int hashCode() 
  {
    final int prime = 31;
    int result = 1;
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
    // The cast is safe only because the class check above has already passed.
    MCUID other = (MCUID) obj;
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
