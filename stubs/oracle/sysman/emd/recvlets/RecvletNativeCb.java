/*
 * Stand-in for the agent's native layer, which lives in the agent's own process and is not rebuilt
 * here. Each report call prints one line with its arguments and answers as the native side would:
 * null when the report is taken, "<P>argument P is empty" when name argument P is null or empty,
 * and "no XML to report" when the object to report was null. digestCompositeKey answers the MD5 of
 * the key parts.
 */
package oracle.sysman.emd.recvlets;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringJoiner;

public class RecvletNativeCb {
  public static String reportEvent(String recvletName, String recvletERName,
        String recvletCollectionERName, String metricName,
        String metricColumnName, String alertXml){
    return report("reportEvent", 4, true, recvletName, recvletERName,
                  recvletCollectionERName, metricName, metricColumnName, alertXml);
  }

  public static String reportData(String recvletName, String recvletERName,
        String recvletCollectionERName, String metricName, String resultXml){
    return report("reportData", 4, true, recvletName, recvletERName,
                  recvletCollectionERName, metricName, resultXml);
  }

  public static String reportThreshold(String recvletName, String recvletERName,
        String recvletCollectionERName, String metricName, String condXml){
    return report("reportThreshold", 4, true, recvletName, recvletERName,
                  recvletCollectionERName, metricName, condXml);
  }

  public static String reportError(String recvletName, String recvletERName,
        String recvletCollectionERName, String metricName, String colName,
        String ts, String errorMsg, boolean isWarning){
    return report("reportError", 4, false, recvletName, recvletERName,
                  recvletCollectionERName, metricName, colName, ts, errorMsg,
                  String.valueOf(isWarning));
  }

  public static String completedRefresh(String recvletName, String recvletERName,
        String recvletCollectionERName){
    return report("completedRefresh", 3, false, recvletName, recvletERName,
                  recvletCollectionERName);
  }

  public static String digestCompositeKey(String recvletName, String recvletERName,
        String recvletCollectionERName, String metricName, String [] keyParts){
    StringJoiner key = new StringJoiner(";");
    for (String part : keyParts){
      if (part != null){
        key.add(part);
      }
    }
    try{
      byte[] digest = MessageDigest.getInstance("MD5")
                                   .digest(key.toString().getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, digest));
    }catch(NoSuchAlgorithmException e){
      throw new IllegalStateException(e);
    }
  }

  /**
   * Prints the call, then checks the name arguments 2 to lastName and, where the method has one,
   * the XML argument, which comes last.
   */
  private static String report(String method, int lastName, boolean hasXml, String... args){
    System.out.println(method + "(" + String.join(",", args) + ")");
    for (int p = 2; p <= lastName; p++){
      if (args[p - 1] == null || args[p - 1].isEmpty()){
        return "<" + p + ">argument " + p + " is empty";
      }
    }
    if (hasXml && args[args.length - 1] == null){
      return "no XML to report";
    }
    return null;
  }
}
