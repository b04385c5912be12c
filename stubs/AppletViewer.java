/*
 * Stand-in for the browser's applet host (JDK 17 has no appletviewer). It reads the APPLET tag of a
 * home page written by File > Write HTML with Applet, creates the applet class it names with the
 * page's PARAMs, calls init() and start(), and shows the applet in a small Frame; closing that
 * Frame calls stop() and destroy() and exits. showStatus and showDocument only print what they
 * are asked.
 *   java -cp target/SlideShow.jar stubs/AppletViewer.java <home page.html>
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
    static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    static final String VALUE = "\\s*=\\s*(\"[^\"]*\"|[^\\s>]+)";
    final Map<String, String> params = new HashMap<>();
    final URL base;
    final Applet applet;

    AppletViewer(File page) throws Exception {
        String html = Files.readString(page.toPath());
        Matcher tag = Pattern.compile("<APPLET\\b([^>]*)>(.*?)</APPLET>", FLAGS).matcher(html);
        if (!tag.find()) throw new IllegalArgumentException("No APPLET tag in " + page);
        Matcher p = Pattern.compile("<PARAM\\s+Name" + VALUE + "\\s+Value" + VALUE + "\\s*>", FLAGS).matcher(tag.group(2));
        while (p.find()) params.put(unquote(p.group(1)).toLowerCase(), unquote(p.group(2)));
        Matcher code = Pattern.compile("\\bCODE" + VALUE, FLAGS).matcher(tag.group(1));
        if (!code.find()) throw new IllegalArgumentException("No CODE in the APPLET tag of " + page);
        base = page.getAbsoluteFile().getParentFile().toURI().toURL();
        applet = (Applet) Class.forName(unquote(code.group(1)).replaceAll("\\.class$", ""))
            .getDeclaredConstructor().newInstance();
        applet.setStub(this);
    }

    static String unquote(String s) {
        return s.startsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    public static void main(String[] args) throws Exception {
        AppletViewer host = new AppletViewer(new File(args[0]));
        Frame f = new Frame(args[0]);
        host.applet.init();
        f.add(host.applet);
        f.setSize(300, 120);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                host.applet.stop();
                host.applet.destroy();
                System.exit(0);
            }
        });
        f.setVisible(true);
        host.applet.start();
    }

    /**
     * This stub always reports active, even before start() and after stop(), unlike a browser
     * host, where an applet is active only between those calls.
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    /**
     * The code base is always the page's folder, because this stub ignores any CODEBASE attribute
     * in the APPLET tag.
     */
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    /**
     * Here, audio clips, applets looked up by name and streams all come back null, and setStream
     * does nothing.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " in " + target); }
    public void showStatus(String status) { System.out.println("Status: " + status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
