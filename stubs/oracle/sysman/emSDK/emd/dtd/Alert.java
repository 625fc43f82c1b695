/*
 * Replacement for the SDK type of the same name, written from this project's callers: an event
 * that a recvlet reports.
 */
package oracle.sysman.emSDK.emd.dtd;

public class Alert {
  public final String severity;
  public final String message;

  public Alert(String severity, String message){
    this.severity = severity;
    this.message = message;
  }
}
