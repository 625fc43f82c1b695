/*
 * Forwards recvlet callbacks to the native layer through RecvletNativeCb, turning the DTD objects
 * (Alert, MetricResult, Condition) into XML strings first. Each report method names the recvlet by
 * its runtime class, logs its arguments at debug level, calls the matching native method, and
 * hands the returned string to interpretCbResult. A null return means success; any other string
 * becomes a thrown RecvletException. The object keeps no per-call state, and getInstance hands out
 * one shared instance.
 */
package oracle.sysman.emd.recvlets;

import oracle.sysman.emSDK.emd.dtd.Alert;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.recvlet.Recvlet;
import oracle.sysman.emSDK.emd.recvlet.RecvletCallbacks;
import oracle.sysman.emSDK.emd.recvlet.RecvletException;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class RecvletCallbacksImpl implements RecvletCallbacks {
  /**
   * Set once, when the class loads, to the "emd.recvlets" category; any Throwable from that lookup
   * is caught and ignored, leaving the field null.
   */
  private static Category  s_log  = null;
  static {
    // initialize the logger
    try{
      s_log =  Category.getInstance("emd.recvlets");
    }catch(Throwable t){
    }
  }

  /**
   * Created lazily by getInstance and then reused for every later call.
   */
  private static RecvletCallbacksImpl s_impl = null;

  public RecvletCallbacksImpl(){
  }

  /**
   * Only a null string from the native call counts as success; anything else reaches the caller as
   * a RecvletException.
   */
  public void reportEvent(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName,
        String metricColumnName, Alert alert) throws RecvletException{
     // The fully qualified class name identifies the recvlet to the native side, so a recvlet of
     // class pkg.MyRecvlet is reported as "pkg.MyRecvlet".
     String recvletName = getRecvletName(rec);
     // The debug string is built before debug is called, so the alert is turned into XML here and
     // again for the native call.
     s_log.debug("RecvletCallbacksImpl.reportEvent(" + recvletName
 		      + "," + recvletERName
 			    + "," + recvletCollectionERName
 				  + "," + metricName
           + "," + metricColumnName         
 					+",[" + XmlPrintWriter.getXmlStr(alert) + "])");

     //
     // Call native layer and capture result
     //
     String result = RecvletNativeCb.reportEvent(recvletName,
                                            recvletERName,
                                            recvletCollectionERName,
                                            metricName,
                                            metricColumnName,
                                            XmlPrintWriter.getXmlStr(alert));
     //
     // Translate result in to exception if necessary
     // 
     interpretCbResult(result);
  }
  
  /**
   * Only the metric identifiers are logged; the MetricResult itself goes to the native layer only
   * as XML.
   */
  public void reportData(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName,
        MetricResult result) throws RecvletException 
  {
     String recvletName = getRecvletName(rec);
     s_log.debug("RecvletCallbacksImpl.reportData("+recvletName
 			    + "," + recvletERName
 			    + "," + recvletCollectionERName
 			    + "," + metricName+")");

     //
     // Call native layer and capture result
     //
     String cbresult = RecvletNativeCb.reportData(recvletName,
                                            recvletERName,
                                            recvletCollectionERName,
                                            metricName,
                                            XmlPrintWriter.getXmlStr(result));
     //
     // Translate result in to exception if necessary
     // 
     interpretCbResult(cbresult);

  }

   
  /**
   * The threshold Condition reaches the native layer only as XML, with the same null-means-success
   * result handling.
   */
  public void reportThreshold(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName, Condition cond)
     throws RecvletException
  {
     String recvletName = getRecvletName(rec);
     s_log.debug("RecvletCallbacksImpl.reportThreshold("+recvletName
                      + "," + recvletERName
                      + "," + recvletCollectionERName
                      + "," + metricName+")");

     //
     // Call native layer and capture result
     //
     String cbresult = RecvletNativeCb.reportThreshold(recvletName,
                                            recvletERName,
                                            recvletCollectionERName,
                                            metricName,
                                            XmlPrintWriter.getXmlStr(cond));
     //
     // Translate result in to exception if necessary
     // 
     interpretCbResult(cbresult);
  }

  /**
   * All arguments, including the timestamp string and warning flag, pass to the native layer
   * unchanged, with no XML conversion.
   */
  public void reportError(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName, String colName,
        String ts, String errorMsg, boolean isWarning) throws RecvletException
  {
     String recvletName = getRecvletName(rec);
     s_log.debug("RecvletCallbacksImpl.reportError("+recvletName
                      + "," + recvletERName
                      + "," + recvletCollectionERName
                      + "," + metricName
                      + "," + colName
                      + "," + ts
                      + "," + errorMsg
                      + "," + isWarning 
                      + ")");

     //
     // Call native layer and capture result
     //
     String cbresult = RecvletNativeCb.reportError(recvletName,
                                            recvletERName,
                                            recvletCollectionERName,
                                            metricName,
                                            colName,
                                            ts,
                                            errorMsg,
                                            isWarning);
     //
     // Translate result in to exception if necessary
     // 
     interpretCbResult(cbresult);
  }

  /**
   * Sends only the recvlet and collection names; a non-null native result still becomes an
   * exception.
   */
  public void completedRefresh(Recvlet rec, String recvletERName,
        String recvletCollectionERName) throws RecvletException 
  {
     String recvletName = getRecvletName(rec);
     s_log.debug("RecvletCallbacksImpl.completedRefresh("+recvletName
              + "," + recvletERName
              + "," + recvletCollectionERName + ")");

     //
     // Call native layer and capture result
     //
     String cbresult = RecvletNativeCb.completedRefresh(recvletName,
                                               recvletERName,
                                               recvletCollectionERName);
     //
     // Translate result in to exception if necessary
     // 
     interpretCbResult(cbresult);
  }
 
  /**
   * Unlike the report methods, this returns the native string directly and never passes it through
   * interpretCbResult, so no exception is raised from its content.
   */
  public String digestCompositeKey(Recvlet rec, String recvletERName,
        String recvletCollectionERName, String metricName, String [] keyParts) 
         throws RecvletException 
  {
     String recvletName = getRecvletName(rec);
     // The log line lists every key part, however many the array holds.
     s_log.debug("RecvletCallbacksImpl.digestCompositeKey("+recvletName
              + "," + recvletERName
              + "," + recvletCollectionERName
              + "," + metricName
              + "," + String.join(",", keyParts)
              + ")");

    //
    // Call native layer and return its result
    //
    return RecvletNativeCb.digestCompositeKey(recvletName,
                                            recvletERName,
                                            recvletCollectionERName,
                                            metricName,
                                            keyParts);
  }
  
  
  private String getRecvletName(Recvlet rec){
    return rec.getClass().getName();
  }

  /**
   * Throws on every non-null result, so it never returns normally unless result is null.
   */
  private void interpretCbResult(String result)
     throws RecvletException
  {
      if (result != null){
         String message = null;
         int errCode = -1;
         // If result string start with "<" then it is in format
         //   <errcode>message
         // otherwise it is just mesage
         if (result.indexOf('<') == 0){
            // For "<12>disk full", end is 3, the code text is "12", errCode becomes 12 and the
            // message becomes "disk full".
            int end = result.indexOf('>');             
            String errCodeStr = result.substring(1, end);
            // Text between the brackets must be a decimal integer or NumberFormatException is
            // thrown; with no '>' at all, end is -1 and the substring call fails first.
            errCode = Integer.parseInt(errCodeStr);
            message = result.substring(end+1);
         } else {
            // A result without a leading '<' keeps errCode at -1, so "failed" yields message
            // "failed" with code -1.
            message = result;
         }

         RecvletException re = new RecvletException(message);
         // The code is set separately from the message because the exception is built from the
         // message alone.
         re.setErrCode(errCode);
        
         throw re;
      }
  }

  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized RecvletCallbacksImpl getInstance()
  {
     if (s_impl == null){
        s_impl = new RecvletCallbacksImpl();
     }
     return s_impl;
  }

}
