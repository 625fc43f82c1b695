/*
 * Tests RecvletCallbacksImpl by watching what RecvletNativeCb prints: each test swaps System.out
 * for a buffer first, makes one callback, and compares the single printed call line with the
 * expected text. That text starts with the recvlet's class name, followed by the names given and
 * the report object turned into XML. The digest test compares against RecvletNativeCb directly,
 * and the last test checks how native error answers become RecvletException codes and messages.
 */
package oracle.sysman.emd.recvlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.sysman.emSDK.emd.dtd.Alert;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.recvlet.Recvlet;
import oracle.sysman.emSDK.emd.recvlet.RecvletException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RecvletCallbacksImplTest {
  static class DiskRecvlet implements Recvlet {
  }

  /**
   * The first argument the tests expect in every printed call is this full runtime class name. For
   * a nested class it contains a "$", as in RecvletCallbacksImplTest$DiskRecvlet.
   */
  private static final String NAME = DiskRecvlet.class.getName();

  private final RecvletCallbacksImpl m_cb = RecvletCallbacksImpl.getInstance();
  private final Recvlet m_rec = new DiskRecvlet();
  /**
   * JUnit 4 builds a new test object for each test method, so each test starts with an empty
   * buffer.
   */
  private final ByteArrayOutputStream m_out = new ByteArrayOutputStream();
  private PrintStream m_stdout;

  @Before
  public void captureOut(){
    m_stdout = System.out;
    System.setOut(new PrintStream(m_out, true));
  }

  @After
  public void restoreOut(){
    // Without this, System.out would stay pointed at the buffer of a finished test.
    System.setOut(m_stdout);
  }

  // the line that the native layer printed
  private String printed(){
    // trim drops the line separator that println adds. A call that printed two lines would leave a
    // newline inside the result and fail the comparison.
    return m_out.toString().trim();
  }

  @Test
  public void reportEventSendsAlertXml() throws RecvletException {
    // The message "a<b" checks escaping: the expected XML carries "a&lt;b", with severity before
    // message.
    m_cb.reportEvent(m_rec, "host1", "disk", "Usage", "pct", new Alert("critical", "a<b"));
    assertEquals("reportEvent(" + NAME + ",host1,disk,Usage,pct,"
                 + "<Alert severity=\"critical\" message=\"a&lt;b\"/>)", printed());
  }

  @Test
  public void reportDataSendsMetricResultXml() throws RecvletException {
    m_cb.reportData(m_rec, "host1", "disk", "Usage", new MetricResult("pct", "91"));
    assertEquals("reportData(" + NAME + ",host1,disk,Usage,"
                 + "<MetricResult column=\"pct\" value=\"91\"/>)", printed());
  }

  @Test
  public void reportThresholdSendsConditionXml() throws RecvletException {
    // critical is null, so the expected XML has no critical attribute at all.
    m_cb.reportThreshold(m_rec, "host1", "disk", "Usage", new Condition("GT", "80", null));
    assertEquals("reportThreshold(" + NAME + ",host1,disk,Usage,"
                 + "<Condition operator=\"GT\" warning=\"80\"/>)", printed());
  }

  @Test
  public void reportErrorPassesArgumentsUnchanged() throws RecvletException {
    // The boolean is expected to print as "true".
    m_cb.reportError(m_rec, "host1", "disk", "Usage", "pct", "2026-12-16 10:00:00",
                     "mount lost", true);
    assertEquals("reportError(" + NAME + ",host1,disk,Usage,pct,2026-12-16 10:00:00,"
                 + "mount lost,true)", printed());
  }

  @Test
  public void completedRefreshSendsBothNames() throws RecvletException {
    m_cb.completedRefresh(m_rec, "host1", "disk");
    assertEquals("completedRefresh(" + NAME + ",host1,disk)", printed());
  }

  @Test
  public void digestCompositeKeyReturnsNativeDigest() throws RecvletException {
    String[] parts = {"host1", "/dev/sda1", "/", "ext4", "pct"};
    String digest = m_cb.digestCompositeKey(m_rec, "host1", "disk", "Usage", parts);
    // The expected digest is computed by calling the native layer itself with the class name, not
    // written out.
    assertEquals(RecvletNativeCb.digestCompositeKey(NAME, "host1", "disk", "Usage", parts),
                 digest);
    assertNotEquals(digest, m_cb.digestCompositeKey(m_rec, "host1", "disk", "Usage",
                    new String[] {"host1", "/dev/sdb1", "/", "ext4", "pct"}));
    // a key of fewer than five parts reaches the native layer too
    String[] twoParts = {"host1", "/dev/sda1"};
    assertEquals(RecvletNativeCb.digestCompositeKey(NAME, "host1", "disk", "Usage", twoParts),
                 m_cb.digestCompositeKey(m_rec, "host1", "disk", "Usage", twoParts));
  }

  @Test
  public void getInstanceSharesOneInstance(){
    assertSame(RecvletCallbacksImpl.getInstance(), RecvletCallbacksImpl.getInstance());
  }

  @Test
  public void nativeAnswerBecomesException(){
    // "<4>argument 4 is empty" carries its own code
    try{
      // Counting recvletName as argument 1, metricName is argument 4. The native answer
      // "<4>argument 4 is empty" is expected to give code 4 and the message without its "<4>"
      // prefix.
      m_cb.reportData(m_rec, "host1", "disk", "", new MetricResult("pct", "91"));
      fail("empty metric name was taken");
    }catch(RecvletException e){
      assertEquals(4, e.getErrCode());
      assertEquals("argument 4 is empty", e.getMessage());
    }
    // "no XML to report" has no code
    try{
      // All names are set, so the null XML is what fails. That answer has no "<P>" prefix, so the
      // code stays -1.
      m_cb.reportEvent(m_rec, "host1", "disk", "Usage", "pct", null);
      fail("null alert was taken");
    }catch(RecvletException e){
      assertEquals(-1, e.getErrCode());
      assertEquals("no XML to report", e.getMessage());
    }
  }
}
