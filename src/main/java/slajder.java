/*
 * An applet that scrolls one line of text from right to left in a loop and opens a link when
 * clicked. init reads the settings, either from applet parameters or from slajder.txt, then
 * measures the text and creates an offscreen image. start launches a thread whose run loop
 * repaints, sleeps delay milliseconds and moves x. paint draws the text into the buffer and then
 * copies the buffer out. mouseDown suspends or resumes that same thread and records which state it
 * is in through pozastaveno.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class slajder extends Applet implements Runnable {
  URL url;
  String text;
  Image buffer;
  Graphics bufferg;
  Color bgcolor = Color.white;
  Color fgcolor = Color.black;
  Font font;
  int space = 5;
  
  /**
   * x is the left edge of the first drawn copy and starts at the right edge. W is the distance
   * between copies, y is the baseline, and w keeps the starting width.
   */
  int x,y,w,W;
  int delay = 35;
  Thread t;
  /**
   * True while a click has suspended the scroll thread; mouseDown reads it to decide between
   * resume and suspend.
   */
  boolean pozastaveno = false;
  public String getAppletInfo() {
    return "Slajder by A. Author, Example Media, 1998. All rights reserved.";
  }
  public String[][] getParameterInfo() {
  String[][] parameterinfo = {
      {"text", "string",  "text"},
      {"url", "string",  "url"},
      {"bgcolor", "color",  "barva pozadí"},
      {"color", "color",  "barva textu"},
      {"font", "font",  "řez písma"},
      {"space", "int",  "mezera mezi opakováními"},
      {"delay", "int",  "prodleva mezi kroky"},
    };
    return parameterinfo;
  }
  public void init() {
    text=getParameter("text"); 
    // Without a text parameter, every setting comes from slajder.txt beside the page, one
    // name=value per line, and other parameters are not read. A read error becomes the displayed
    // text, and ??? stands where there is no text.
    if (text == null) {
      DataInputStream dis = null;
      try {
        URL txt = new URL(getDocumentBase(), "slajder.txt");
        dis = new DataInputStream(txt.openStream());
      }
      catch (MalformedURLException m1) { text = m1.getMessage();}
      catch (IOException i2) { text = i2.getMessage();}
      if (dis != null) try {
        String s = null;
        while ((s=dis.readLine()) != null) {
          StringTokenizer st = new StringTokenizer(s, "=");
          String name = (st.hasMoreTokens() ? st.nextToken() : "");
          // Switching the delimiter to newline keeps the rest of the line, any '=' included, as
          // the value; it starts at the '=' after the name, which is dropped.
          String value = (st.hasMoreTokens() ? st.nextToken("\n").substring(1) : null);
          if (value != null) {
            if (name.equals("text")) text = value;
            if (name.equals("url")) try { url = new URL(getDocumentBase(), value); } catch (Exception _url) { url = null; }
            if (name.equals("bgcolor")) setBackground(bgcolor = getColor(value, Color.white));
            if (name.equals("color")) setForeground(fgcolor = getColor(value, Color.black));
            if (name.equals("font")) parseFont(value);
            if (name.equals("space")) try { space = Integer.valueOf(value).intValue();} 
                catch (Exception _space) { space = 5; }
            if (name.equals("delay")) try { delay = Integer.valueOf(value).intValue();} 
                catch (Exception _delay) { delay = 35; }
          }
        }
      } catch (IOException e) {text = e.getMessage();}
      finally { try { dis.close(); } catch (IOException c) {} }
      else text = "???";
      if (text == null) text = "???";
    } else {
      String s=getParameter("url"); 
      if (s != null) try { url = new URL(getDocumentBase(), s); } catch (Exception _url) { url = null; }
    
      s=getParameter("bgcolor");
      if (s != null) setBackground(bgcolor = getColor(s, Color.white));
      else setBackground(bgcolor = Color.white);
      s=getParameter("color");
      if (s != null) setForeground(fgcolor = getColor(s, Color.black));
      else setForeground(fgcolor = Color.black);
      s=getParameter("font");
      if (s == null) {
        // With no font parameter, this picks the last listed font whose name starts with Roman or
        // Times, or the first listed font if none matches.
        String[] a = getToolkit().getFontList();
        int i = 0;
        for (int f = 0; f < a.length; f++) if (a[f].startsWith("Roman") || a[f].startsWith("Times")) i = f;
        setFont(font = new Font(a[i], Font.BOLD, 36));
      }
      else parseFont(s);
      s=getParameter("space"); if (s == null) space = 5;
        else try { space = Integer.valueOf(s).intValue(); } catch (Exception _space) { space = 5; }
      s=getParameter("delay"); if (s == null) delay = 35;
        else try { delay = Integer.valueOf(s).intValue(); } catch (Exception _delay) { delay = 35; }
    }

    // Measures with the applet's current font, which the setFont calls above have set when a font
    // was given.
    FontMetrics fm = getGraphics().getFontMetrics();
    // One period of the scroll is the text width plus the gap.
    W = fm.stringWidth(text)+space;
    // Centers the text vertically.
    y = (size().height + fm.getMaxAscent() - fm.getMaxDescent()) / 2;
    x = w = size().width;

    buffer = createImage(size().width, size().height);
    bufferg = buffer.getGraphics();
  }
  public void start() {
    // A thread is created only when none exists; stop clears t, so a later start makes a fresh
    // thread.
    if (t==null) {
      t = new Thread(this);
      pozastaveno = false;
    t.start();
    }
  }

  public void stop() {
    if (t != null && t.isAlive()) t.stop();
    t = null;
  }

  public void run() {
    while (true) {
      repaint();
      try { Thread.sleep(delay); } catch (InterruptedException e) {}
      // Copies are drawn W pixels apart, so once one copy has scrolled fully off the left, moving
      // x right by W shows the same picture without a jump.
      if (x+W < 0) x += W; else x--;
    }
  }
  public void paint( Graphics g ) {
    bufferg.setColor(bgcolor);
    bufferg.fillRect(0,0,size().width, size().height);
    bufferg.setColor(fgcolor);
    bufferg.setFont(font);
    // Copies go at x, x+W, and so on until the right edge. With width 400, x = -1 and W = 205,
    // copies land at -1 and 204.
    for (int i = x ; i < size().width; i += W) bufferg.drawString(text, i, y);
    g.drawImage(buffer,0,0,this);
  }
  /**
   * Calling paint directly skips the default clearing of the area, since the buffer already fills
   * every pixel.
   */
  public void update(Graphics g) {
    paint(g);
  }
  public boolean mouseDown(Event e, int x, int y) {
    // right button toggles pausing, other clicks open the link
    if (e.modifiers == Event.META_MASK) {
      if (pozastaveno) t.resume(); else t.suspend();
      pozastaveno = !pozastaveno;
    }
    else
    if (url != null) { 
      // Following the link pauses the scroll; a later right click resumes it because pozastaveno
      // is then true.
      if (!pozastaveno) t.suspend(); 
      pozastaveno = true;
      getAppletContext().showDocument(url);
      getAppletContext().showStatus(url.toString() + " ...");
    }
    return true;
  }

  String[] colornames = new String [] 
    { "black", "blue", "cyan", "darkgray", "gray", "green", "lightgray", 
      "magenta", "orange", "pink", "red", "white", "yellow" };
  Color[] colors = new Color [] {
      Color.black, Color.blue, Color.cyan, 
      Color.darkGray, Color.gray, Color.green, 
      Color.lightGray, Color.magenta, Color.orange, 
      Color.pink, Color.red, Color.white, 
      Color.yellow
   };
  /**
   * A name from the table is matched case-insensitively, by the same index in colors. Otherwise
   * "#" followed by hex, such as "#FF8000", is parsed as a packed RGB value. Anything else,
   * including bad hex, returns the default c. Callers pass only non-null s.
   */
  public Color getColor(String s, Color c) {
    for (int j = 0; j < colors.length; j++) 
      if (colornames[j].equalsIgnoreCase(s)) return colors[j];
    if (s.startsWith("#")) {
      int f = 0;
      try {
        f = Integer.valueOf(s.substring(1), 16).intValue();
      } catch (Exception __color) { return c; }
      return new Color(f);
    }
    return c;
  }
  
  private void parseFont(String s) {
    // A value such as "Helvetica,italic,24" gives name Helvetica, ITALIC and size 24. A missing
    // style means BOLD, an unrecognised style means PLAIN, and a missing or bad size means 36.
    StringTokenizer st = new StringTokenizer(s, ",;:.");
    String n = st.nextToken();
    int sty = Font.BOLD;
    if (st.hasMoreTokens()) {
      String q = st.nextToken();
      if (q.equalsIgnoreCase("bold")) sty = Font.BOLD;
      else if (q.equalsIgnoreCase("italic")) sty = Font.ITALIC;
      else if (q.equalsIgnoreCase("bolditalic")) sty = Font.BOLD | Font.ITALIC;
      else sty = Font.PLAIN;
    } 
    
    int siz = 36;
    if (st.hasMoreTokens()) try { siz = Integer.valueOf(st.nextToken()).intValue(); } catch (Exception __font) { siz = 36; }
    String[] a = getToolkit().getFontList();
    int i = -1;
    // The last listed font whose name starts with n wins. Without a match, the Roman/Times rule
    // applies, and index 0 is used if that also fails.
    for (int f = 0; f < a.length; f++) if (a[f].startsWith(n)) i = f;
    if (i < 0) { 
      i = 0; 
      for (int f = 0; f < a.length; f++) if (a[f].startsWith("Roman") || a[f].startsWith("Times")) i = f;
    }
    setFont(font = new Font(a[i], sty, siz));
  }
}
