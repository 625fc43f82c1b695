/*
 * Replacement for the SDK type of the same name, written from this project's callers: the calls
 * through which a recvlet hands its reports to the agent.
 */
package oracle.sysman.emSDK.emd.recvlet;

import oracle.sysman.emSDK.emd.dtd.Alert;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

public interface RecvletCallbacks {
  public void reportEvent(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName,
        String metricColumnName, Alert alert) throws RecvletException;

  public void reportData(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName,
        MetricResult result) throws RecvletException;

  public void reportThreshold(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName, Condition cond)
     throws RecvletException;

  public void reportError(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName, String colName,
        String ts, String errorMsg, boolean isWarning) throws RecvletException;

  public void completedRefresh(Recvlet rec, String recvletERName,
        String recvletCollectionERName) throws RecvletException;

  public String digestCompositeKey(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName, String [] keyParts)
         throws RecvletException;
}
