/*
 * Replacement for the SDK type of the same name, written from this project's callers: a failed
 * callback, carrying the error code that the native layer gave (-1 where it gave none).
 */
package oracle.sysman.emSDK.emd.recvlet;

public class RecvletException extends Exception {
  private int m_errCode = -1;

  public RecvletException(String message){
    super(message);
  }

  public void setErrCode(int errCode){
    m_errCode = errCode;
  }

  public int getErrCode(){
    return m_errCode;
  }
}
