/*
 * Replacement for the SDK type of the same name, written from this project's callers: one metric
 * value that a recvlet reports.
 */
package oracle.sysman.emSDK.emd.dtd;

public class MetricResult {
  public final String column;
  public final String value;

  public MetricResult(String column, String value){
    this.column = column;
    this.value = value;
  }
}
