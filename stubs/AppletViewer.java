// A stand-in for the browser's applet host, so that slajder can run and be tested here: no browser
// or applet viewer that runs on JDK 17 is to be had. It does the host's part and no more.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class AppletViewer implements AppletStub, AppletContext {
  Properties par = new Properties();
  URL base;
  Label status = new Label();
  // the last document that the applet asked for; the status line keeps the last status
  URL doc;

  public static void main(String[] args) throws Exception {
    open(args);
  }

  // Opens a page whose applet parameters are args, as name=value, and returns its started applet.
  public static slajder open(String... args) throws Exception {
    AppletViewer v = new AppletViewer();
    for (int i = 0; i < args.length; i++) {
      int e = args[i].indexOf('=');
      v.par.put(args[i].substring(0, e), args[i].substring(e + 1));
    }
    v.base = new File(System.getProperty("user.dir")).toURI().toURL();
    int w = Integer.parseInt(v.par.getProperty("width", "500"));
    int h = Integer.parseInt(v.par.getProperty("height", "60"));
    final slajder a = new slajder();
    a.setStub(v);
    Frame f = new Frame("slajder");
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { a.stop(); a.destroy(); System.exit(0); }
    });
    f.setLayout(null);
    f.add(a);
    f.add(v.status);
    // As a browser does, the applet stays hidden until init() has made what paint() needs.
    a.setVisible(false);
    f.addNotify();
    Insets in = f.getInsets();
    f.setSize(in.left + in.right + w, in.top + in.bottom + h + 20);
    a.setBounds(in.left, in.top, w, h);
    v.status.setBounds(in.left, in.top + h, w, 20);
    f.setVisible(true);
    System.out.println(a.getAppletInfo());
    String[][] pi = a.getParameterInfo();
    for (int i = 0; i < pi.length; i++) System.out.println(pi[i][0] + "\t" + pi[i][1] + "\t" + pi[i][2]);
    a.init();
    a.setVisible(true);
    a.start();
    return a;
  }

  public void showDocument(URL u) {
    doc = u;
    System.out.println("showDocument " + u);
  }
  public void showStatus(String s) {
    status.setText(s);
    System.out.println(s);
  }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String n) { return par.getProperty(n); }
  public AppletContext getAppletContext() { return this; }
  public boolean isActive() { return true; }
  public void appletResize(int w, int h) {}
  public void showDocument(URL u, String t) {}
  public AudioClip getAudioClip(URL u) { return null; }
  public Image getImage(URL u) { return null; }
  public Applet getApplet(String n) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void setStream(String k, InputStream s) {}
  public InputStream getStream(String k) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}
