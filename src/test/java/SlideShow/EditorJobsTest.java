/*
 * Runs the image index editor as a person would: starting it with options, firing its commands,
 * clicking its buttons and answering its dialogs from pool threads. The tests then check the
 * editor's fields, the files it writes and what its canvas paints. The helpers list the indexed
 * file names, read files, send key presses straight to listeners, fill GetInput dialogs and sample
 * the canvas color at a point.
 */
package SlideShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import SyviVel.ChoiceOfYesOrNo;
import SyviVel.ErrDialog;
import SyviVel.GetInput;
import SyviVel.GetIntInput;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Future;
import javax.imageio.ImageIO;
import org.junit.Test;

/** The editor's jobs, each as a person does it. */
public class EditorJobsTest extends GuiTest {

    /**
     * saveImages is read from index 1 through nbrID, so slot 0 is never part of the list.
     */
    java.util.List<String> names() {
        java.util.List<String> names = new ArrayList<>();
        for (int i = 1; i <= editor.nbrID; i++) names.add(editor.saveImages[i].getIDFN());
        return names;
    }

    /**
     * Bytes are decoded with the platform's default charset.
     */
    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /**
     * Each key listener is called directly rather than through the event queue, so the press takes
     * effect whether or not the component has focus. The event's time and modifiers are zero and
     * its char is undefined.
     */
    void key(Component on, int code) {
        KeyEvent ke = new KeyEvent(on, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : on.getKeyListeners()) l.keyPressed(ke);
    }

    /** Answers the GetInput dialog the next action opens with text and its button. */
    static Future<?> type(String text, String button) {
        // The text goes into the dialog's TextField if it has one and otherwise into its TextArea.
        // It is set on the event thread before the named button is pressed.
        return when(GetInput.class, gi -> {
            onEventThread(() -> {
                TextField tf = find(gi, TextField.class, null);
                (tf != null ? tf : find(gi, TextArea.class, null)).setText(text);
            });
            press(find(gi, Button.class, button));
        });
    }

    @Test(timeout = 60000)
    public void startOptions() throws Exception {
        File idx = show(tmp.getRoot(), "Trip");
        // With -i and a path, the editor opens that index. The checks that follow show the three
        // images loaded, the full-screen frame showing and automatic display on.
        start("-i", idx.getPath());
        assertEquals(3, editor.nbrID);
        assertTrue(editor.fullFrame.isShowing());
        assertTrue(editor.autoDisplay);
        closeAll();
        // A plain file name is taken from the working folder.
        File plain = index(new File("Plain.RSS").getAbsoluteFile(), new File(tmp.getRoot(), "Trip/jpg"), "a.jpg:G");
        plain.deleteOnExit();
        start("-i", "Plain.RSS");
        assertEquals(1, editor.nbrID);
        closeAll();
        File dir = tmp.newFolder("pics");
        // The modification times, in milliseconds, set the order: y at 1e12 comes before x at
        // 3e12. z.gif, though dated between them, is left out without an -e option.
        jpg(dir, "x.jpg", Color.RED, 3000000000000L);
        jpg(dir, "y.jpg", Color.RED, 1000000000000L);
        jpg(dir, "z.gif", Color.RED, 2000000000000L);
        // A relative folder is taken from the working folder.
        start(new File("").getAbsoluteFile().toPath().relativize(dir.toPath()).toString(), "-fd");
        assertEquals(Arrays.asList("y.jpg", "x.jpg"), names());
        assertEquals(dir.getPath() + File.separator, editor.saveImages[1].getDir());
        // The index is named after the image folder's parent, and saved there.
        Future<?> yes = answer(ChoiceOfYesOrNo.class, "Yes");
        // The Yes answer is queued before Exit so the question it raises is met, and exitStatus
        // captures the status, 0, that Exit ends with.
        assertEquals(Integer.valueOf(0), exitStatus(() -> fire(editor.fullFrame, "Exit")));
        done(yes);
        assertEquals(3, lines(new File(tmp.getRoot(), tmp.getRoot().getName() + ".RSS")).size());
        closeAll();
        // With -e gif, only the gif is taken.
        start(dir.getPath(), "-fd", "-e", "gif");
        assertEquals(Arrays.asList("z.gif"), names());
        closeAll();
        // A folder that does not exist raises an error dialog, yet the editor still comes up.
        Future<?> ok = answer(ErrDialog.class, "OK");
        start(new File(tmp.getRoot(), "none").getPath(), "-fd");
        done(ok);
        assertTrue(editor.isShowing());
        closeAll();
        // An extra argument it does not know makes start exit with status 3.
        assertEquals(Integer.valueOf(3), exitStatus(() -> start(dir.getPath(), "other")));
    }

    @Test(timeout = 30000)
    public void homeFolderAndCreateSlideShowFolders() throws Exception {
        File home = tmp.newFolder("home");
        start();
        // The create command stays disabled until a home folder is set.
        assertFalse(item(editor, "Create SlideShow folders...").isEnabled());
        Future<?> f = chooseFile(home, "Press 'Open' when in home folder.");
        fire(editor, "Set home folder...");
        done(f);
        f = chooseFile(home, "Trip");
        fire(editor, "Create SlideShow folders...");
        done(f);
        assertTrue(new File(home, "Trip/jpg").isDirectory());
        // A name with a space is answered with an error dialog, and no folder is made for it.
        f = POOL.submit(() -> {
            done(chooseFile(home, "My Trip"));
            done(answer(ErrDialog.class, "OK"));
            return null;
        });
        fire(editor, "Create SlideShow folders...");
        done(f);
        assertFalse(new File(home, "My Trip").exists());
    }

    @Test(timeout = 30000)
    public void getSingleImageThenAddNewImageRenamedAndUpdated() throws Exception {
        File dir = tmp.newFolder("pics");
        // The leading space in the file name makes adding the image ask to rename it. Answering
        // Yes leaves a.jpg on disk under that name.
        jpg(dir, " a.jpg", Color.RED, 1000000000000L);
        start();
        Future<?> f = chooseFile(dir, " a.jpg");
        fire(editor, "Get single image...");
        done(f);
        editor.descTF.setText("Harbour");
        editor.excellentQCB.setState(true);
        editor.portraitCB.setState(true);
        f = answer(ChoiceOfYesOrNo.class, "Yes");
        click(editor.addImgBtn);
        done(f);
        // An empty task on the event thread lets work queued by the click finish before the
        // checks.
        onEventThread(() -> { });
        assertEquals(1, editor.nbrID);
        ImageData d = editor.saveImages[1];
        assertEquals(dir.getPath() + File.separator + "a.jpg", d.getDir() + d.getIDFN());
        assertTrue(new File(dir, "a.jpg").isFile());
        assertEquals("a.jpg", editor.imageFnTF.getText());
        assertEquals(Arrays.asList("Harbour", "E", "P"), Arrays.asList(d.getDesc(), d.getQuality(), d.getOrientation()));
        // Update data keeps the added image's folder and asks for no second rename.
        editor.descTF.setText("Harbour bay");
        click(editor.updtImgDataBtn);
        for (java.awt.Window w : java.awt.Window.getWindows()) assertFalse(w instanceof ChoiceOfYesOrNo && w.isShowing());
        assertEquals(dir.getPath() + File.separator + "a.jpg", d.getDir() + d.getIDFN());
        assertEquals("Harbour bay", d.getDesc());
    }

    @Test(timeout = 30000)
    public void getAllImagesInDateOrderNamedAfterTheParentFolder() throws Exception {
        File old = show(tmp.getRoot(), "Old");
        File jpgs = new File(tmp.getRoot(), "Trip/jpg");
        // c is oldest at 1e12, then a at 2e12, then b at 3e12, which is the order asserted below.
        jpg(jpgs, "a.jpg", Color.RED, 2000000000000L);
        jpg(jpgs, "b.jpg", Color.RED, 3000000000000L);
        jpg(jpgs, "c.jpg", Color.RED, 1000000000000L);
        start();
        open(old);
        editor.iiFile.setPreComments("Old days");
        Future<?> f = POOL.submit(() -> {
            done(chooseFile(jpgs, "a.jpg"));
            done(answer(ChoiceOfYesOrNo.class, "Yes"));
            return null;
        });
        fire(editor, "Get All Images...");
        done(f);
        assertEquals(Arrays.asList("c.jpg", "a.jpg", "b.jpg"), names());
        // The new index is named after the image folder's parent, Trip, and placed in that parent.
        assertEquals(new File(tmp.getRoot(), "Trip/Trip.RSS").getPath(), editor.iiFile.currentIndexFN());
        // The old index was saved where it came from, and the new one starts without its comments.
        assertEquals("nbrimages=3 Old days", lines(old).get(0));
        assertFalse(new File(tmp.getRoot(), "Trip/Old.RSS").exists());
        fire(editor, "Save");
        assertEquals("nbrimages=3", lines(new File(tmp.getRoot(), "Trip/Trip.RSS")).get(0));
    }

    @Test(timeout = 30000)
    public void droppedFilesPassTheSuffixFilter() throws Exception {
        File dir = tmp.newFolder("pics");
        start();
        check(editor, "Structured mode", false);
        assertNotNull(editor.nDT);
        Files.write(new File(dir, "notes.txt").toPath(), "x".getBytes());
        // notes.txt is refused by the suffix filter while b.JPG is kept, so the suffix check
        // ignores case. The null drop comes before the checks, as it does after the later batch.
        editor.handleDroppedFile(jpg(dir, "a.jpg", Color.RED, 1000000000000L));
        editor.handleDroppedFile(new File(dir, "notes.txt"));
        editor.handleDroppedFile(jpg(dir, "b.JPG", Color.RED, 1000000000000L));
        editor.handleDroppedFile(null);
        assertEquals(Arrays.asList("a.jpg", "b.JPG"), names());
        assertEquals("a.jpg", editor.imageFnTF.getText());
        // A later drop larger than the room left is taken whole.
        for (int i = 0; i < 60; i++) editor.handleDroppedFile(new File(dir, "n" + i + ".jpg"));
        editor.handleDroppedFile(null);
        assertEquals(62, editor.nbrID);
    }

    @Test(timeout = 30000)
    public void browsingWrapsAndSelectFromList() throws Exception {
        start();
        open(show(tmp.getRoot(), "Trip"));
        // From the first image, lastImg goes to 3, and nextImg from the last image wraps back to
        // 1.
        click(editor.lastImg);
        assertEquals(3, editor.curID);
        click(editor.nextImg);
        assertEquals(1, editor.curID);
        // Right arrow steps forward from 1 to 2, and Page Down from 2 lands back on 1.
        key(editor.showImg, KeyEvent.VK_RIGHT);
        assertEquals(2, editor.curID);
        key(editor.showImg, KeyEvent.VK_PAGE_DOWN);
        assertEquals(1, editor.curID);
        fire(editor, "Select from list...");
        List l = find(editor.listF, List.class, null);
        onEventThread(() -> {
            // Selecting from code fires no item event, so one is sent by hand for the list's
            // listener to record the choice. Index 2 is the third image.
            l.select(2);
            l.dispatchEvent(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, 2, ItemEvent.SELECTED));
        });
        click(editor.show);
        assertEquals(3, editor.curID);
        assertEquals("c.jpg", editor.imageFnTF.getText());
    }

    @Test(timeout = 30000)
    public void showBestStepsOnlyToExcellentImages() throws Exception {
        File show = show(tmp.getRoot(), "Trip");
        // Only a and c are excellent, so the checks below expect stepping to skip b.
        index(show, new File(show.getParentFile(), "jpg"), "a.jpg:E", "b.jpg:G", "c.jpg:E");
        start();
        open(show);
        fire(editor, "Show All");
        assertEquals("Show Best", item(editor, "Show Best").getLabel());
        // After the command, next and last move only among excellent images: 1 to 3, 3 to 1, and
        // last to 3.
        click(editor.nextImg);
        assertEquals(3, editor.curID);
        click(editor.nextImg);
        assertEquals(1, editor.curID);
        click(editor.lastImg);
        assertEquals(3, editor.curID);
        // With no excellent image left, pressing next leaves the current image at 3.
        editor.saveImages[1].quality = ImgIdxEditor.GoodIMAGE;
        editor.saveImages[3].quality = ImgIdxEditor.GoodIMAGE;
        click(editor.nextImg);
        assertEquals(3, editor.curID);
    }

    @Test(timeout = 30000)
    public void updateDataAndRenameImageFile() throws Exception {
        File idx = show(tmp.getRoot(), "Trip");
        File jpgs = new File(tmp.getRoot(), "Trip/jpg");
        start();
        open(idx);
        editor.descTF.setText("Harbour");
        editor.excellentQCB.setState(true);
        editor.portraitCB.setState(true);
        click(editor.updtImgDataBtn);
        ImageData d = editor.saveImages[1];
        assertEquals(Arrays.asList("Harbour", "E", "P"), Arrays.asList(d.getDesc(), d.getQuality(), d.getOrientation()));
        editor.newNameTF.setText("harbour");
        // Renaming moves the file on disk and updates the entry's file name.
        click(editor.renameImgBtn);
        assertTrue(new File(jpgs, "harbour.jpg").isFile());
        assertFalse(new File(jpgs, "a.jpg").exists());
        assertEquals("harbour.jpg", d.getIDFN());
        // Each bad name raises an error dialog and leaves the file name as it was.
        for (String bad : new String[] {"harbour2.gif", "har(bour)"}) {
            Future<?> err = answer(ErrDialog.class, "OK");
            editor.newNameTF.setText(bad);
            click(editor.renameImgBtn);
            done(err);
            assertEquals("harbour.jpg", d.getIDFN());
        }
        // The folder still holds three files, so neither failed rename left a file behind.
        assertEquals(3, jpgs.list().length);
    }

    @Test(timeout = 30000)
    public void findInFilenameAndDescriptionWrap() throws Exception {
        start();
        open(show(tmp.getRoot(), "Trip"));
        // c.jp is found in the third image. The description search for about then lands on the
        // first image, and a miss leaves the current image alone and reports it in the status
        // line.
        Future<?> f = type("c.jp", "Find");
        fire(editor, "Find in Filename...");
        done(f);
        assertEquals(3, editor.curID);
        f = type("about", "Find");
        fire(editor, "Find in Description...");
        done(f);
        assertEquals(1, editor.curID);
        f = type("zebra", "Find");
        fire(editor, "Find in Filename...");
        done(f);
        assertEquals(1, editor.curID);
        assertEquals("zebra not found", editor.statusMsg.getText());
    }

    @Test(timeout = 30000)
    public void removeImageClosesTheGap() throws Exception {
        start();
        open(show(tmp.getRoot(), "Trip"));
        click(editor.nextImg);
        fire(editor, "Remove image");
        // Removing the second image moves c into its slot, and c becomes the image shown.
        assertEquals(Arrays.asList("a.jpg", "c.jpg"), names());
        assertEquals("c.jpg", editor.imageFnTF.getText());
    }

    @Test(timeout = 30000)
    public void saveAsWritesTheChosenFile() throws Exception {
        File idx = show(tmp.getRoot(), "Trip");
        start();
        check(editor, "Structured mode", false);
        open(idx);
        Future<?> f = chooseFile(idx.getParentFile(), "Copy.RSS");
        fire(editor, "Save As...");
        done(f);
        File copy = new File(idx.getParentFile(), "Copy.RSS");
        // The copy matches the source line for line and, when opened, lists the same names.
        assertEquals(lines(idx), lines(copy));
        open(copy);
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), names());
    }

    @Test(timeout = 60000)
    public void writeHtmlWithAppletThenViewIt() throws Exception {
        File home = tmp.newFolder("home");
        start();
        open(show(home, "Trip"));
        // The pre comment typed here must appear in the written page.
        Future<?> f = type("Our trip", "Save");
        fire(editor, "Add Pre comment...");
        done(f);
        fire(editor, "Write HTML with Applet...");
        File page = new File(home, "Trip.html");
        String html = read(page);
        // The folder value is relative to the home page. Each slide page links to its neighbours
        // and to the home page one level up; the first has no Last link and the last has no Next
        // link.
        for (String s : new String[] {"Our trip", "<PARAM Name=Folder Value=\"Trip/jpg/\">",
                "<PARAM Name=NbrSlides Value=3>", "<PARAM Name=Delay Value=" + editor.autoDspTime + ">",
                "<PARAM Name=FNSlide1 Value=\"a.jpg\">", "<PARAM Name=FNSlide3 Value=\"c.jpg\">"})
            assertTrue(s, html.contains(s));
        assertFalse(html.contains("WithJS.html"));
        String first = read(new File(home, "Trip/Trip1.html"));
        String last = read(new File(home, "Trip/Trip3.html"));
        assertTrue(first.contains("<A HREF=\"Trip2.html\">Next</A>") && first.contains("<A HREF=\"../Trip.html\">Home</A>"));
        assertFalse(first.contains("Last</A>") || last.contains("Next</A>"));
        assertTrue(last.contains("<A HREF=\"Trip2.html\">Last</A>") && last.contains("SRC=\"jpg/c.jpg\""));
        // With the JavaScript reference on, writing asks a question. No leaves the page as it was,
        // and Yes adds a link to TripWithJS.html.
        check(editor, "Add Javascript reference", true);
        f = answer(ChoiceOfYesOrNo.class, "No");
        fire(editor, "Write HTML with Applet...");
        done(f);
        assertEquals(html, read(page));
        f = answer(ChoiceOfYesOrNo.class, "Yes");
        fire(editor, "Write HTML with Applet...");
        done(f);
        assertTrue(read(page).contains("<A HREF=\"TripWithJS.html\">"));
        // System.err is swapped out to catch anything printed while the page is viewed, and
        // restored even if fire throws.
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        try {
            fire(editor, "View home page");
        } finally {
            System.setErr(err);
        }
        assertEquals("", errors.toString());
    }

    @Test(timeout = 30000)
    public void writeHtmlWithJavaScriptListsEveryImage() throws Exception {
        File home = tmp.newFolder("home");
        start();
        open(show(home, "Trip"));
        // The proposed place is the folder above the index folder.
        Future<?> f = chooseFile(null, "TripWithJS.html");
        fire(editor, "Write HTML with JavaScript...");
        done(f);
        String html = read(new File(home, "TripWithJS.html"));
        // Image paths are relative to the home folder, joined by a comma and a newline.
        assertTrue(html, html.contains("new Array(\"Trip/jpg/a.jpg\",\n\"Trip/jpg/b.jpg\",\n\"Trip/jpg/c.jpg\")"));
        assertTrue(html.contains("RSSLib/JSSlideShow.js"));
    }

    @Test(timeout = 60000)
    public void fullScreenAutomaticShowAndDelay() throws Exception {
        start();
        open(show(tmp.getRoot(), "Trip"));
        fire(editor, "Full Screen");
        // Full screen moves the canvas into fullFrame and hides the editor.
        assertSame(editor.fullFrame, editor.showImg.getParent());
        assertFalse(editor.isShowing());
        for (int i = 0; i < 10; i++) fire(editor.fullFrame, "Faster");
        // The delay of 3 keeps the timed checks below within a few seconds.
        assertEquals(3, editor.autoDspTime);
        fire(editor.fullFrame, "Start automatic Show");
        while (editor.curID == 1) pause(100);
        fire(editor.fullFrame, "Pause the show");
        int paused = editor.curID;
        // 3500 ms is more than one 3-second delay, so a running show would have moved on.
        pause(3500);
        assertEquals(paused, editor.curID);
        // Paused and started again within one delay, the show still moves one image a delay.
        fire(editor.fullFrame, "Start automatic Show");
        pause(1500);
        fire(editor.fullFrame, "Pause the show");
        fire(editor.fullFrame, "Start automatic Show");
        int from = editor.curID;
        // 3700 ms covers one 3-second delay but not two, so exactly one step is expected; from % 3
        // + 1 wraps 3 back to 1.
        pause(3700);
        assertEquals(from % 3 + 1, editor.curID);
        fire(editor.fullFrame, "Pause the show");
        for (int i = 0; i < 60; i++) fire(editor.fullFrame, "Slower");
        assertEquals(60, editor.autoDspTime);
        // The delay is typed digit by digit; a first digit out of range is left as typed.
        String[] typed = {null};
        Future<?> f = when(GetIntInput.class, d -> {
            TextField tf = find(d, TextField.class, null);
            onEventThread(() -> tf.setText("1"));
            // The field is read back on the event thread to see what the dialog left after the
            // first digit.
            onEventThread(() -> typed[0] = tf.getText());
            onEventThread(() -> tf.setText("15"));
            press(find(d, Button.class, "Done"));
        });
        fire(editor.fullFrame, "Change delay...");
        done(f);
        assertEquals("1", typed[0]);
        assertEquals(15, editor.autoDspTime);
        fire(editor.fullFrame, "Edit mode");
        // Edit mode returns the canvas to the scroll pane and shows the editor again.
        assertSame(editor.scrollPane, editor.showImg.getParent());
        assertTrue(editor.isShowing());
        // In full screen again, one arrow press moves one image.
        fire(editor, "Full Screen");
        int at = editor.curID;
        key(editor.fullFrame, KeyEvent.VK_RIGHT);
        assertEquals(at % 3 + 1, editor.curID);
    }

    @Test(timeout = 30000)
    public void scaleReduceZoomAndFull() throws Exception {
        File dir = tmp.newFolder("pics");
        // 80x60 image split into 40x30 quarters: red at top left, green at top right, blue at
        // bottom left, white at bottom right.
        BufferedImage quarters = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = quarters.getGraphics();
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int i = 0; i < 4; i++) {
            g.setColor(colors[i]);
            g.fillRect(i % 2 * 40, i / 2 * 30, 40, 30);
        }
        ImageIO.write(quarters, "png", new File(dir, "q.png"));
        start();
        open(index(new File(dir, "pics.RSS"), dir, "q.png:G"));
        SSImageCanvas c = editor.showImg;
        // The image is drawn unscaled in the middle; its top left pixel is red only in that view.
        int x = (c.initWidth - 80) / 2 + 2;
        int y = (c.initHeight - 60) / 2 + 2;
        assertEquals(Color.RED, colorAt(x, y));
        assertEquals(Color.GRAY, colorAt(2, 2));
        fire(editor, "Reduce");
        // In the reduced view the image is smaller and still centered, so the same point falls on
        // the gray background.
        assertEquals(Color.GRAY, colorAt(x, y));
        fire(editor, "Zoom-LR");
        // Zoom-LR draws the lower right quarter, which is white, from the canvas's top left
        // corner.
        assertEquals(Color.WHITE, colorAt(2, 2));
        fire(editor, "Full");
        // Full brings back the normal view, so both points read as they did at first.
        assertEquals(Color.RED, colorAt(x, y));
        assertEquals(Color.GRAY, colorAt(2, 2));
    }

    /** The main color of what the canvas paints at x, y, once the image has loaded. */
    Color colorAt(int x, int y) {
        SSImageCanvas c = editor.showImg;
        for (int i = 0; i < 100; i++) {
            // paint draws onto a fresh black buffer. It is retried every 50 ms, up to 100 times,
            // because nothing is copied until the image has loaded; black means nothing was
            // painted.
            BufferedImage buf = new BufferedImage(c.initWidth, c.initHeight, BufferedImage.TYPE_INT_RGB);
            c.paint(buf.getGraphics());
            Color got = new Color(buf.getRGB(x, y));
            // A pixel counts as a known color when its red, green and blue differences add up to
            // less than 60. For example, 250,5,5 matches RED with 5+5+5 = 15.
            if (got.getRGB() != Color.BLACK.getRGB())
                for (Color k : new Color[] {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.GRAY})
                    if (Math.abs(got.getRed() - k.getRed()) + Math.abs(got.getGreen() - k.getGreen())
                            + Math.abs(got.getBlue() - k.getBlue()) < 60) return k;
            pause(50);
        }
        throw new AssertionError("nothing painted at " + x + "," + y);
    }
}
