/*
 * Runs the editor's copy-to command from start to finish. copy queues answers to the two file
 * dialogs on a pool thread, fires the command and returns the text of the results window. home
 * builds a source folder with a show, a home page of known content, a jar and a script library.
 * The two tests check a full copy and an overwrite that the user declines.
 */
package SlideShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import SyviVel.ChoiceOfYesOrNo;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;
import org.junit.Test;

/** File > Copy SlideShow to, with XCopy from stubs/ on the PATH. */
public class CopyFilesToTest extends GuiTest {

    /** Copies the show Trip of a home folder to target, answering both FileDialogs. */
    String copy(File home, File target) throws Exception {
        // The answers are queued on another thread before the command is fired, because the
        // dialogs it opens have to be handled while it runs. The first dialog picks the home page
        // and the second picks the target folder.
        Future<?> pick = POOL.submit(() -> {
            done(chooseFile(home, "Trip.html"));
            done(chooseFile(target, "Press Save when in target folder."));
            return null;
        });
        fire(editor, "Copy SlideShow to ...");
        done(pick);
        // The results are read from the TextArea of whichever showing Frame has the results title.
        // Without such a frame the test fails.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof Frame && "File copy results.".equals(((Frame) w).getTitle()))
                return find((Frame) w, TextArea.class, null).getText();
        throw new AssertionError("no results window");
    }

    File home() throws Exception {
        File home = tmp.newFolder("home");
        show(home, "Trip");
        // The page gets known content so the first test can check that the target holds the same
        // bytes.
        Files.write(new File(home, "Trip.html").toPath(), "<HTML>new</HTML>".getBytes());
        Files.write(new File(home, "SlideShow.jar").toPath(), "jar".getBytes());
        new File(home, "RSSLib").mkdir();
        Files.write(new File(home, "RSSLib/JSSlideShow.js").toPath(), "js".getBytes());
        return home;
    }

    @Test(timeout = 60000)
    public void copiesHomePageShowFolderAndJar() throws Exception {
        File home = home();
        File target = tmp.newFolder("cd");
        start();
        String results = copy(home, target);
        // The copy must include the page, the show's image and index, the jar and the script
        // library at the same relative paths.
        assertEquals("<HTML>new</HTML>", new String(Files.readAllBytes(new File(target, "Trip.html").toPath())));
        assertTrue(new File(target, "Trip/jpg/c.jpg").isFile());
        assertTrue(new File(target, "Trip/Trip.RSS").isFile());
        assertTrue(new File(target, "SlideShow.jar").isFile());
        assertTrue(new File(target, "RSSLib/JSSlideShow.js").isFile());
        assertTrue(results, results.contains("Trip.html") && results.contains("jpg/c.jpg")
            && results.contains("SlideShow.jar") && results.contains("4 File(s) copied"));
    }

    @Test(timeout = 60000)
    public void anExistingHomePageIsKeptWhenAnsweredNo() throws Exception {
        File home = home();
        File target = tmp.newFolder("cd");
        Files.write(new File(target, "Trip.html").toPath(), "old".getBytes());
        start();
        // The No answer is queued before the copy, because the target already holds a Trip.html.
        // The checks below show that the old page is kept, that no show folder is copied and that
        // the cancel is reported.
        Future<?> no = answer(ChoiceOfYesOrNo.class, "No");
        String results = copy(home, target);
        done(no);
        assertEquals("old", new String(Files.readAllBytes(new File(target, "Trip.html").toPath())));
        assertFalse(new File(target, "Trip").exists());
        assertTrue(results.contains("User cancelled copy"));
    }
}
