/*
 * Replacement for the SDK type of the same name, written from this project's callers: a threshold
 * that a recvlet reports.
 */
package oracle.sysman.emSDK.emd.dtd;

public class Condition {
  public final String operator;
  public final String warning;
  public final String critical;

  public Condition(String operator, String warning, String critical){
    this.operator = operator;
    this.warning = warning;
    this.critical = critical;
  }
}
