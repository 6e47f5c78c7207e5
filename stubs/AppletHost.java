// Stand-in for the browser that loads the Stepanizer applet. It gives the applet its stub and
// context, shows it in a 610x750 frame and calls init() and start(). A document shown in a new
// window is printed with its target; a document shown in place is printed and leaves the page:
// stop(), destroy(), the frame closed and the process ended. Closing the frame leaves the page
// too. Run after the build: java -cp target/classes stubs/AppletHost.java
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext {
  private final Stepanizer applet = new Stepanizer();
  private final JFrame frame = new JFrame("AppletHost");

  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> new AppletHost().open());
  }

  private void open() {
    applet.setStub(this);
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        leave();
      }
    });
    frame.setSize(610, 750);
    frame.getContentPane().add(applet);
    applet.init();
    applet.start();
    frame.setVisible(true);
  }

  private void leave() {
    applet.stop();
    applet.destroy();
    frame.dispose();
    System.exit(0);
  }

  public void showDocument(URL url) {
    System.out.println(url);
    leave();
  }

  public void showDocument(URL url, String target) {
    System.out.println(url + " " + target);
  }

  public AppletContext getAppletContext() {
    return this;
  }

  // The members below are not called by the applet.
  public boolean isActive() { return true; }
  /**
   * A browser gives the page's URL here and the applet's code folder below. This stub gives null
   * for both.
   */
  public URL getDocumentBase() { return null; }
  public URL getCodeBase() { return null; }
  public String getParameter(String name) { return null; }
  public void appletResize(int width, int height) { }
  public AudioClip getAudioClip(URL url) { return null; }
  public Image getImage(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
  public void showStatus(String status) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
