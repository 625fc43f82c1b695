/*
 * Does the agent's part for one small recvlet: hands its reports to RecvletCallbacksImpl, which
 * passes them on to the native layer, and prints what comes back.
 */
import oracle.sysman.emSDK.emd.dtd.Alert;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.recvlet.Recvlet;
import oracle.sysman.emSDK.emd.recvlet.RecvletException;
import oracle.sysman.emd.recvlets.RecvletCallbacksImpl;

import org.apache.log4j.BasicConfigurator;

public class RecvletExample {
  static class DiskRecvlet implements Recvlet {
  }

  public static void main(String[] args) throws RecvletException {
    // show the debug lines of RecvletCallbacksImpl
    BasicConfigurator.configure();
    RecvletCallbacksImpl cb = RecvletCallbacksImpl.getInstance();
    Recvlet rec = new DiskRecvlet();

    cb.reportData(rec, "host1", "disk", "Usage", new MetricResult("pct", "91"));
    cb.reportData(rec, "host1", "disk", "Usage", new MetricResult("free_mb", "512"));
    cb.reportThreshold(rec, "host1", "disk", "Usage", new Condition("GT", "80", "90"));
    cb.reportEvent(rec, "host1", "disk", "Usage", "pct", new Alert("critical", "disk > 90%"));
    cb.reportError(rec, "host1", "disk", "Usage", "pct", "2026-12-16 10:00:00",
                   "mount lost", true);
    cb.completedRefresh(rec, "host1", "disk");
    System.out.println("digest: " + cb.digestCompositeKey(rec, "host1", "disk", "Usage",
                       new String[] {"host1", "/dev/sda1", "/", "ext4", "pct"}));
    try{
      cb.reportData(rec, "host1", "disk", "", new MetricResult("pct", "91"));
    }catch(RecvletException e){
      System.out.println("error " + e.getErrCode() + ": " + e.getMessage());
    }
  }
}
