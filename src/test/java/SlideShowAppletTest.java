/*
 * Unit and window tests for the slide-show applet, run without a browser. init() builds the applet
 * with a proxy AppletStub that serves PARAM values from a map, returns the given URL for every
 * other call such as the code base, and hands out a proxy AppletContext. That context records each
 * showDocument call in shown. The tests then call applet methods directly, fire the menu items of
 * the frame the show opens, or deliver key presses straight to the slide component's listeners.
 */
import static SlideShow.GuiTest.fire;
import static SlideShow.GuiTest.jpg;
import static SlideShow.GuiTest.pause;
import static SlideShow.GuiTest.text;
import static SlideShow.GuiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import SlideShow.SSImageCanvas;
import SlideShow.WaitingForImage;
import SyviVel.ShowMsgBox;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The applet as a page written by Write HTML with Applet starts it, through a minimal host. */
@SuppressWarnings("removal")
public class SlideShowAppletTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final List<String> shown = new ArrayList<>();
    SlideShowApplet applet;

    @After
    public void closeAll() {
        if (applet != null) applet.stop();
        for (Window w : Window.getWindows()) w.dispose();
    }

    /** Creates and initialises the applet with the code base and the PARAMs given as name, value. */
    SlideShowApplet init(String codeBase, String... params) throws Exception {
        Map<String, String> values = new HashMap<>();
        // Parameters come as name, value pairs; an odd count would index past the end of the
        // array.
        for (int i = 0; i < params.length; i += 2) values.put(params[i], params[i + 1]);
        URL base = new URL(codeBase);
        AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AppletContext.class}, (p, m, a) -> {
                // Each page request is kept as "url in target" for
                // browserModeAsksTheContextForThePrefixedPages to compare.
                if (m.getName().equals("showDocument")) shown.add(a[0] + " in " + a[1]);
                return null;
            });
        applet = new SlideShowApplet();
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AppletStub.class}, (p, m, a) -> {
                switch (m.getName()) {
                    case "getParameter": return values.get(a[0]);
                    case "getAppletContext": return context;
                    case "isActive": return true;
                    case "appletResize": return null;
                    // All other stub calls, including getCodeBase and getDocumentBase, answer with
                    // the same base URL.
                    default: return base;
                }
            }));
        applet.init();
        return applet;
    }

    void key(int code) {
        // The event is passed straight to each key listener, so it needs neither focus nor the
        // event queue.
        KeyEvent ke = new KeyEvent(applet.SSImg, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : applet.SSImg.getKeyListeners()) l.keyPressed(ke);
    }

    @Test
    public void paramsGiveSlidePathsUnderAFileCodeBaseAndTitles() throws Exception {
        String home = tmp.getRoot().getPath() + File.separator;
        // firstSlide 2 to lastSlide 4 with no FNSlide3 gives two slides, stored from index 1.
        // FNSlide4's surrounding spaces must be trimmed, and with no Delay or frame params the
        // defaults of 6 seconds and a frame apply.
        init(tmp.getRoot().toURI().toString(), "Folder", "Trip/jpg/", "firstSlide", "2", "lastSlide", "4",
            "FNSlide2", "Beach.jpg", "FNSlide4", " Sea.at.night.JPG ");
        assertEquals(2, applet.nbrSlides);
        assertEquals(home + "Trip/jpg/Beach.jpg", applet.slideFN[1]);
        assertEquals(home + "Trip/jpg/Sea.at.night.JPG", applet.slideFN[2]);
        // Only the last extension is dropped from the title, so Sea.at.night.JPG becomes
        // Sea.at.night.
        assertEquals("Sea.at.night", applet.getTitle(2));
        assertEquals(6, applet.autoDspTime);
        assertTrue(applet.showInFrame);
    }

    /** Starts the show of the slides Red, Green and Blue, each Delay seconds. */
    void startRedGreenBlue(String delay) throws Exception {
        File jpgs = new File(tmp.getRoot(), "Trip/jpg");
        String[] names = {"Red", "Green", "Blue"};
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) jpg(jpgs, names[i] + ".jpg", colors[i], 1000000000000L);
        init(tmp.getRoot().toURI().toString(), "Folder", "Trip/jpg/", "NbrSlides", "3", "Delay", delay,
            "FNSlide1", "Red.jpg", "FNSlide2", "Green.jpg", "FNSlide3", "Blue.jpg");
        // The start button's action is invoked directly with the Automatic show command.
        applet.actionPerformed(new java.awt.event.ActionEvent(applet.startBtn, 0, "Automatic show"));
    }

    @Test(timeout = 60000)
    public void automaticShowMenusKeysAndClosing() throws Exception {
        startRedGreenBlue("1");
        assertFalse(applet.startBtn.isEnabled());
        while (!"Green".equals(applet.ourFrame.getTitle())) pause(50);
        assertEquals(2, applet.thisSlide);
        fire(applet.ourFrame, "Pause");
        assertTrue(applet.nxt.isEnabled());
        fire(applet.ourFrame, "Next");
        fire(applet.ourFrame, "Next");
        // Two Next presses from slide 2 go 3 and then wrap around to 1.
        assertEquals(1, applet.thisSlide);
        fire(applet.ourFrame, "Last");
        assertEquals(3, applet.thisSlide);
        assertEquals("Blue", applet.savedTitle);
        fire(applet.ourFrame, "First");
        // Left from slide 1 wraps backward to slide 3, and Page Up from there lands on slide 1.
        key(KeyEvent.VK_LEFT);
        assertEquals(3, applet.thisSlide);
        key(KeyEvent.VK_PAGE_UP);
        assertEquals(1, applet.thisSlide);
        // With a 1-second delay, 2.5 seconds would advance an unpaused show, so the slide must
        // still be 1.
        pause(2500);
        assertEquals("paused", 1, applet.thisSlide);
        for (int i = 0; i < 3; i++) fire(applet.ourFrame, "Faster");
        assertEquals(2, applet.autoDspTime);
        // Starting at 59, three Slower presses must stop at the 60-second upper limit.
        applet.autoDspTime = 59;
        for (int i = 0; i < 3; i++) fire(applet.ourFrame, "Slower");
        assertEquals(60, applet.autoDspTime);
        fire(applet.ourFrame, "Status");
        assertTrue(text(waitFor(ShowMsgBox.class)).startsWith("Slide no: 1 of 3.  Delay is  60 seconds."));
        // Closing the frame must end the show and re-enable the start button.
        applet.ourFrame.dispatchEvent(new WindowEvent(applet.ourFrame, WindowEvent.WINDOW_CLOSING));
        assertFalse(applet.showingSlides);
        assertTrue(applet.startBtn.isEnabled());
    }

    @Test(timeout = 30000)
    public void closedAndStartedAgainTheShowMovesOneSlideADelay() throws Exception {
        // With a 2-second delay, the show is closed after 0.7 s and restarted; 2.7 s later it must
        // have moved exactly one slide, from 1 to 2.
        startRedGreenBlue("2");
        pause(700);
        applet.ourFrame.dispatchEvent(new WindowEvent(applet.ourFrame, WindowEvent.WINDOW_CLOSING));
        applet.actionPerformed(new java.awt.event.ActionEvent(applet.startBtn, 0, "Automatic show"));
        pause(2700);
        assertEquals(2, applet.thisSlide);
    }

    @Test(timeout = 30000)
    public void aSlowSlideIsReportedLoadedUnderItsOwnNumber() throws Exception {
        // The list is filled by imageLoaded calls from other threads while this test thread polls
        // it.
        List<Integer> loaded = new CopyOnWriteArrayList<>();
        class Waiter extends Panel implements WaitingForImage {
            public void imageLoaded(int id) { loaded.add(id); }
        }
        SSImageCanvas canvas = new SSImageCanvas(null, new Waiter(), 10, 10, false);
        // The slow slide's pixels never come; it ends in an error once the fast one has loaded.
        ImageConsumer[] loader = {null};
        // This producer never sends pixels; it only keeps the consumer, so the test can end the
        // load later by reporting an error.
        Image slow = Toolkit.getDefaultToolkit().createImage(new ImageProducer() {
            public void addConsumer(ImageConsumer ic) { }
            public boolean isConsumer(ImageConsumer ic) { return false; }
            public void removeConsumer(ImageConsumer ic) { }
            public void startProduction(ImageConsumer ic) { loader[0] = ic; }
            public void requestTopDownLeftRightResend(ImageConsumer ic) { }
        });
        Image fast = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(1, 1, new int[] {0}, 0, 1));
        canvas.startTracking(slow, 1);
        canvas.setImage(slow, 1);
        while (loader[0] == null) pause(20);
        canvas.startTracking(fast, 2);
        canvas.setImage(fast, 2);
        while (loaded.isEmpty()) pause(20);
        // Ending the slow image with IMAGEERROR is expected to still report it as loaded, under id
        // 1.
        loader[0].imageComplete(ImageConsumer.IMAGEERROR);
        while (loaded.size() < 2) pause(20);
        // The fast image, id 2, must be reported first and the slow one second, each under its own
        // number.
        assertEquals(List.of(2, 1), loaded);
    }

    @Test
    public void setDelayOnlyForUrlSlidesAndNotBelowThePagesDelay() throws Exception {
        // Under a file code base setDelay changes nothing. Under an http code base, a value below
        // the page's 10 is ignored, 12 is taken, and a non-number leaves 12.
        init(tmp.getRoot().toURI().toString(), "Delay", "10");
        applet.setDelay("20");
        assertEquals(10, applet.autoDspTime);
        init("http://localhost/show/", "Delay", "10");
        applet.setDelay("8");
        assertEquals(10, applet.autoDspTime);
        applet.setDelay("12");
        assertEquals(12, applet.autoDspTime);
        applet.setDelay("soon");
        assertEquals(12, applet.autoDspTime);
    }

    @Test
    public void browserModeAsksTheContextForThePrefixedPages() throws Exception {
        // In browser mode each slide is the page Folder + Prefix + number + .HTML, shown in the
        // target named by useBrowser.
        init(tmp.getRoot().toURI().toString(), "useBrowser", "_blank", "Prefix", "Trip", "Folder",
            "file:/show/Trip/", "NbrSlides", "2", "Delay", "60");
        // After startShow shows page 1, two steps forward show page 2 and then wrap back to page 1
        // of the two.
        applet.startShow();
        applet.showNextSlide(1);
        applet.showNextSlide(1);
        assertEquals(List.of("file:/show/Trip/Trip1.HTML in _blank", "file:/show/Trip/Trip2.HTML in _blank",
            "file:/show/Trip/Trip1.HTML in _blank"), shown);
    }
}
