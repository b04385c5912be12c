/*
 * Tests of opening, saving and closing index files, the slide-show chooser, image ordering,
 * comments, test mode and help, each driving a real editor window through the GuiTest helpers.
 * Each test builds its own images and index under the temporary folder, and start() points the
 * editor's ini file there as well. A modal dialog is answered by a background task that is
 * scheduled before the menu item that shows the dialog is fired, so the answer is already waiting
 * when the dialog appears. done() then waits for that task to finish.
 */
package SlideShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import SyviVel.ChoiceOfYesOrNo;
import SyviVel.DocumentViewer.ShowDocument;
import SyviVel.ErrDialog;
import SyviVel.OrderingList;
import SyviVel.ShowListBox;
import SyviVel.ShowMsgBox;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.Future;
import org.junit.Test;

/** Opening, saving and closing index files, and the editor's help and test mode. */
public class IndexFileTest extends GuiTest {

    @Test(timeout = 30000)
    public void openIndexFileReportsImagesAndErrors() throws Exception {
        File dir = tmp.newFolder("pics");
        jpg(dir, "a.jpg", java.awt.Color.RED, 1000000000000L);
        jpg(dir, "b.jpg", java.awt.Color.RED, 1000000000000L);
        // gone.jpg has no file on disk, so this index has three records but only two readable
        // images.
        File idx = index(new File(dir, "pics.RSS"), dir, "a.jpg:G", "b.jpg:E", "gone.jpg:G");
        start();
        open(idx);
        ShowMsgBox box = waitFor(ShowMsgBox.class);
        assertEquals("Image index load results:", box.getTitle());
        // text() joins each label's line with a newline, so a one-line result box ends in a single
        // newline.
        assertEquals("3 images loaded with 1 errors\n", text(box));
        assertEquals("a.jpg", editor.imageFnTF.getText());
        box.dispose();
        // A header whose count leaves too little room still gives every image.
        String[] many = new String[60];
        Arrays.fill(many, "a.jpg:G");
        // Sixty records are written with a header of nbrimages=60, then the header is rewritten as
        // nbrimages=1 while the records stay as they are.
        File big = index(new File(dir, "big.RSS"), dir, many);
        java.util.List<String> records = lines(big);
        records.set(0, "nbrimages=1");
        Files.write(big.toPath(), records);
        assertEquals("60 images loaded with 0 errors\n", loaded(big));
        // A missing index, one without images and an empty file leave no image behind; the empty
        // file is an error.
        File bare = new File(dir, "bare.RSS");
        Files.write(bare.toPath(), "nbrimages=0\n".getBytes());
        File empty = new File(dir, "empty.RSS");
        empty.createNewFile();
        // none.RSS is never created; it stands for an index path that does not exist.
        for (File f : new File[] {new File(dir, "none.RSS"), bare, empty}) {
            String msg = loaded(f);
            // Both the missing file and the empty file must report a message starting with Error,
            // while bare.RSS with zero images must not.
            assertEquals(msg, f != bare, msg.startsWith("Error"));
            assertEquals(0, editor.nbrID);
            // Whatever happened, the editor is left with no loaded images and no current image
            // number above zero.
            assertTrue(editor.curID < 1);
        }
    }

    /** Opens the index and gives the text of its load results. */
    String loaded(File idx) throws Exception {
        // The results box is disposed before its text is read; text() walks the box's labels, and
        // the test expects these to be readable after disposal.
        open(idx);
        ShowMsgBox box = waitFor(ShowMsgBox.class);
        box.dispose();
        return text(box);
    }

    /** Opens the index, describes its first image as Sunset, and gives the lines it had. */
    java.util.List<String> openAndEdit(File idx) throws Exception {
        // The file's lines are captured before the editor opens it, so later saves can be compared
        // with the original records.
        java.util.List<String> before = lines(idx);
        start();
        open(idx);
        editor.descTF.setText("Sunset");
        // click() checks the button is enabled and flushes the event queue before and after the
        // press, so the description update has been handled when it returns.
        click(editor.updtImgDataBtn);
        return before;
    }

    @Test(timeout = 30000)
    public void saveThenReopenGivesTheSameEntries() throws Exception {
        File idx = show(tmp.getRoot(), "Trip");
        java.util.List<String> before = openAndEdit(idx);
        fire(editor, "Save");
        java.util.List<String> after = lines(idx);
        assertEquals(before.subList(2, 4), after.subList(2, 4));
        assertTrue(after.get(1), after.get(1).contains("a.jpg$Sunset$"));
        open(idx);
        assertEquals(3, editor.nbrID);
        // saveImages is read from index 1 upward, so 1 is a.jpg and 3 is c.jpg.
        assertEquals("Sunset", editor.saveImages[1].getDesc());
        assertEquals("about c.jpg", editor.saveImages[3].getDesc());
        // A file that cannot be written is reported, and the edit stays unsaved.
        click(editor.nextImg);
        editor.descTF.setText("Dusk");
        click(editor.updtImgDataBtn);
        // Swapping the index file for a directory of the same name makes the next write of that
        // path fail.
        Files.delete(idx.toPath());
        idx.mkdir();
        Future<?> err = answer(ErrDialog.class, "OK");
        fire(editor, "Save");
        done(err);
        assertFalse(editor.statusMsg.getText().contains("saved"));
        // After the failed save, the status line must not claim a save, and tableChanged stays
        // set.
        assertTrue(editor.iiFile.tableChanged);
    }

    /**
     * Reads the ini file the editor writes in the temporary folder that start() passed as -iniLoc.
     */
    Properties ini() throws Exception {
        Properties ini = new Properties();
        try (java.io.FileInputStream in = new java.io.FileInputStream(new File(tmp.getRoot(), "ImgIdxEditor.ini"))) {
            ini.load(in);
        }
        return ini;
    }

    @Test(timeout = 30000)
    public void exitWritesTheSettingsAndAChangedIndexOnlyWhenAnsweredYes() throws Exception {
        // addGoto is preset to false, so reading true afterward proves that Exit wrote the
        // checkbox state.
        Files.write(new File(tmp.getRoot(), "ImgIdxEditor.ini").toPath(), "addGoto=false\n".getBytes());
        start();
        check(editor, "Add goto Start", true);
        // exitStatus turns the editor's System.exit call into a returned status, so the same JVM
        // can keep testing.
        assertEquals(Integer.valueOf(0), exitStatus(() -> fire(editor, "Exit")));
        assertEquals("true", ini().getProperty("addGoto"));
        // The first editor's windows are closed before a second editor is started on an edited
        // index.
        closeAll();
        File idx = show(tmp.getRoot(), "Trip");
        java.util.List<String> before = openAndEdit(idx);
        // Answering No to the save question must leave the index byte-for-byte as before, while
        // the ini still records it as lastRSSFile.
        Future<?> no = answer(ChoiceOfYesOrNo.class, "No");
        assertEquals(Integer.valueOf(0), exitStatus(() -> fire(editor, "Exit")));
        done(no);
        assertEquals(before, lines(idx));
        assertEquals(idx.getPath(), ini().getProperty("lastRSSFile"));
        // Exit was intercepted, so the same editor still runs; answering Yes this time must write
        // the Sunset edit to a.jpg's line.
        Future<?> yes = answer(ChoiceOfYesOrNo.class, "Yes");
        assertEquals(Integer.valueOf(0), exitStatus(() -> fire(editor, "Exit")));
        done(yes);
        assertTrue(lines(idx).get(1).contains("$Sunset$"));
    }

    @Test(timeout = 30000)
    public void openSlideShowOpensTheFolderPickedFromTheList() throws Exception {
        File home = tmp.newFolder("home");
        // homeFolder is written with a trailing separator, and javascriptRef=true must show up as
        // the checked Javascript menu item.
        Files.write(new File(tmp.getRoot(), "ImgIdxEditor.ini").toPath(),
            ("homeFolder=" + home.getPath() + File.separator + "\njavascriptRef=true\n").getBytes());
        show(home, "Trip");
        // Beach is an empty folder, while RSSLib and ThumbNails are folders the list is expected
        // to leave out.
        for (String d : new String[] {"Beach", "RSSLib", "ThumbNails"}) new File(home, d).mkdir();
        start();
        String[][] listed = {null};
        // The background task records the offered folders, selects entry 1 (Trip) and presses OK.
        Future<?> pick = when(ShowListBox.class, box -> {
            List l = find(box, List.class, null);
            listed[0] = l.getItems();
            l.select(1);
            press(find(box, java.awt.Button.class, "OK"));
        });
        assertTrue(editor.javascriptMI.getState());
        fire(editor, "Open Slide Show...");
        done(pick);
        assertEquals(Arrays.asList("Beach", "Trip"), Arrays.asList(listed[0]));
        // Picking folder Trip opens the index Trip.RSS inside it, which show() wrote with three
        // images.
        assertEquals(new File(home, "Trip/Trip.RSS").getPath(), editor.iiFile.currentIndexFN());
        assertEquals(3, editor.nbrID);
    }

    @Test(timeout = 30000)
    public void orderImagesThenSaveWritesTheNewOrder() throws Exception {
        File idx = show(tmp.getRoot(), "Trip");
        start();
        open(idx);
        // java.awt.List.select fires no item event, so each pick is followed by a dispatched
        // ItemEvent on the event thread; picking 2 then 0 is expected to give the order c, a, b.
        Future<?> order = when(OrderingList.class, ol -> {
            List l = find(ol, List.class, null);
            for (int i : new int[] {2, 0})
                onEventThread(() -> {
                    l.select(i);
                    l.dispatchEvent(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED));
                });
            press(find(ol, java.awt.Button.class, "Done"));
        });
        fire(editor, "Order images...");
        done(order);
        // The first image after ordering, c.jpg, becomes the current one.
        assertEquals("c.jpg", editor.imageFnTF.getText());
        fire(editor, "Save");
        java.util.List<String> after = lines(idx);
        assertTrue(after.get(1).contains("c.jpg"));
        assertTrue(after.get(2).contains("a.jpg"));
        assertTrue(after.get(3).contains("b.jpg"));
    }

    @Test(timeout = 30000)
    public void commentsSurviveSaveAndReopen() throws Exception {
        File idx = show(tmp.getRoot(), "Trip");
        start();
        open(idx);
        // The cases cover an empty pre-comment, an empty post-comment, and comments spanning two
        // lines.
        String[][] cases = {{"", "Good bye"}, {"Hello world", ""}, {"Hello\nworld", "Good bye\nall"}};
        for (String[] c : cases) {
            editor.iiFile.setPreComments(c[0]);
            editor.iiFile.setPostComments(c[1]);
            fire(editor, "Save");
            open(idx);
            assertEquals(c[0], editor.iiFile.getPreComments());
            assertEquals(c[1], editor.iiFile.getPostComments());
            assertEquals(3, editor.nbrID);
        }
    }

    @Test(timeout = 30000)
    public void testModeCopiesStandardOutputToTheLog() throws Exception {
        start();
        fire(editor, "Set test mode");
        System.out.println("while testing");
        fire(editor, "Clear test mode");
        System.out.println("after testing");
        // The log is read from ImgIdxEditor.log in the working directory, not in the temporary
        // folder.
        String log = new String(Files.readAllBytes(new File("ImgIdxEditor.log").toPath()));
        assertTrue(log.contains("while testing"));
        assertFalse(log.contains("after testing"));
        // Clearing test mode must also reset the static Testing flag, which would otherwise carry
        // over into later tests.
        assertFalse(ImgIdxEditor.Testing);
    }

    @Test(timeout = 30000)
    public void helpShowsTopicsStatusAndAbout() throws Exception {
        start();
        fire(editor, "Help Topics");
        assertTrue(find(waitFor(ShowDocument.class), TextArea.class, null).getText().contains("Find in Filename"));
        fire(editor, "Status");
        // With no index open, Status reports slide -99 of 0.
        assertTrue(text(waitFor(ShowMsgBox.class)).startsWith("Slide no: -99 of 0."));
        // The Status box is disposed first; otherwise the About answer's waitFor could find this
        // box instead of the new one.
        waitFor(ShowMsgBox.class).dispose();
        Future<?> ok = answer(ShowMsgBox.class, "OK");
        fire(editor, "About Image Index Editor");
        done(ok);
    }
}
