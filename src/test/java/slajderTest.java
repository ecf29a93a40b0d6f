/*
 * These tests check slajder's parameters, painting, scrolling, mouse handling and thread lifecycle
 * by reading its package fields directly. AppletViewer.open passes name=value strings as page
 * parameters, runs init and start, and returns the running applet. The moves helper watches x to
 * tell whether the scroll is running, click sends synthetic mouse presses, and painted freezes the
 * scroll and renders one frame to read the buffer. When the text parameter is absent, text comes
 * from slajder.txt in the working directory, so that test deletes the file before and after.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import org.junit.Test;

// The tests of the jobs open slajder through the stand-in host, as the README's start command does.
public class slajderTest {
  // Whether x changes within a second, once a step under way has had time to end.
  static boolean moves(slajder a) throws Exception {
    Thread.sleep(200);
    int x = a.x;
    // Fifty polls of 20 ms make up the one-second window; returning on the first change keeps a
    // running scroll's check short.
    for (int i = 0; i < 50; i++) {
      Thread.sleep(20);
      if (a.x != x) return true;
    }
    return false;
  }

  static void click(slajder a, int b) {
    // The modifier mask and the button number are both set, so a handler that reads either one
    // sees the same button.
    int m = InputEvent.getMaskForButton(b);
    // The event goes straight to the component instead of through the event queue, so the handler
    // has finished when click returns.
    a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, m, 10, 10, 1, false, b));
  }

  // Stops the scroll, paints the text from the left edge and returns the strip's pixels.
  static BufferedImage painted(slajder a) {
    // Stopping first keeps the scroll thread from moving x or repainting the buffer while the
    // pixels are read.
    a.stop();
    a.x = 0;
    a.paint(a.getGraphics());
    return (BufferedImage) a.buffer;
  }

  static boolean has(BufferedImage b, Color c) {
    for (int i = 0; i < b.getWidth(); i++)
      for (int j = 0; j < b.getHeight(); j++) if (b.getRGB(i, j) == c.getRGB()) return true;
    return false;
  }

  @Test
  public void pageParameters() throws Exception {
    slajder a = AppletViewer.open("text=Hi", "bgcolor=#ffff00", "color=blue", "font=Serif,italic,30", "space=9", "delay=50", "height=100");
    assertEquals("Hi", a.text);
    assertEquals(new Font("Serif", Font.ITALIC, 30), a.font);
    assertEquals(9, a.space);
    assertEquals(50, a.delay);
    BufferedImage b = painted(a);
    // At height 100 the top-left pixel lies above the glyphs, so it shows only the background.
    assertEquals(Color.yellow.getRGB(), b.getRGB(0, 0));
    assertTrue(has(b, Color.blue));

    // An unknown font and non-numeric space and delay fall back to Dialog, 5 and 35.
    a = AppletViewer.open("text=Hi", "font=Nope", "space=x", "delay=y");
    assertEquals("Dialog", a.font.getName());
    assertEquals(5, a.space);
    assertEquals(35, a.delay);
  }

  static void write(File f, String s) throws Exception {
    FileWriter w = new FileWriter(f);
    w.write(s);
    w.close();
  }

  @Test
  public void slajderTxt() throws Exception {
    File f = new File("slajder.txt");
    f.delete();
    assertEquals("???", AppletViewer.open().text);
    try {
      write(f, "color=red\n");
      assertEquals("???", AppletViewer.open().text);
      write(f, "text=Only text\n");
      BufferedImage b = painted(AppletViewer.open("height=100"));
      assertEquals(Color.white.getRGB(), b.getRGB(0, 0));
      assertTrue(has(b, Color.black));

      // The value a=b checks that only the first '=' splits a line, and the url resolves against
      // the document base.
      write(f, "text=a=b\nbgcolor=#00ff00\ncolor=red\nurl=next.html\nspace=9\ndelay=10\n");
      slajder a = AppletViewer.open();
      assertEquals("a=b", a.text);
      assertEquals(new URL(a.getDocumentBase(), "next.html"), a.url);
      assertEquals(Color.green, a.bgcolor);
      assertEquals(Color.red, a.fgcolor);
      assertEquals(9, a.space);
      assertEquals(10, a.delay);
    } finally {
      f.delete();
    }
  }

  @Test
  public void scrollsLeftAndWraps() throws Exception {
    slajder a = AppletViewer.open("text=ab", "delay=1", "width=100");
    int last = a.x;
    boolean wrapped = false;
    // The loop gives up after about 10 s; since scrolling only lowers x, any rise in x marks a
    // wrap.
    for (int i = 0; i < 5000 && !wrapped; i++) {
      Thread.sleep(2);
      int x = a.x;
      assertTrue(x >= -a.W - 1 && x <= 100);
      wrapped = x > last;
      last = x;
    }
    a.stop();
    assertTrue(wrapped);
  }

  @Test
  public void rightClickPausesAndResumes() throws Exception {
    slajder a = AppletViewer.open("text=Hi");
    assertTrue(moves(a));
    click(a, MouseEvent.BUTTON3);
    assertFalse(moves(a));
    click(a, MouseEvent.BUTTON3);
    assertTrue(moves(a));
  }

  @Test
  public void clickFollowsUrl() throws Exception {
    slajder a = AppletViewer.open("text=Hi", "url=next.html");
    AppletViewer v = (AppletViewer) a.getAppletContext();
    // With a url set, a left click opens it, shows "<url> ..." in the status line and pauses the
    // scroll until a right click.
    click(a, MouseEvent.BUTTON1);
    URL u = new URL(a.getDocumentBase(), "next.html");
    assertEquals(u, v.doc);
    assertEquals(u + " ...", v.status.getText());
    assertFalse(moves(a));
    click(a, MouseEvent.BUTTON3);
    assertTrue(moves(a));

    a = AppletViewer.open("text=Hi");
    v = (AppletViewer) a.getAppletContext();
    click(a, MouseEvent.BUTTON1);
    // Without a url, a left click leaves the status empty and the scroll running.
    assertNull(v.doc);
    assertEquals("", v.status.getText());
    assertTrue(moves(a));
  }

  @Test
  public void stopEndsThreadAndStartRunsNew() throws Exception {
    slajder a = AppletViewer.open("text=Hi");
    Thread t = a.t;
    a.stop();
    t.join(5000);
    assertFalse(t.isAlive());
    assertFalse(moves(a));
    a.start();
    // start makes a fresh thread instead of reusing the one that stop ended.
    assertNotSame(t, a.t);
    assertTrue(moves(a));
  }

  @Test
  public void getColor() throws Exception {
    slajder a = new slajder();
    // Names match regardless of case; a malformed hex value or an unknown name returns the given
    // default.
    assertEquals(Color.lightGray, a.getColor("LightGray", Color.white));
    assertEquals(new Color(0x12ab34), a.getColor("#12ab34", Color.white));
    assertEquals(Color.white, a.getColor("#zz", Color.white));
    assertEquals(Color.white, a.getColor("purple", Color.white));
  }
}
