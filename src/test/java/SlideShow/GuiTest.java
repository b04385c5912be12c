package SlideShow;

import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the editor's windows as a person would: menu items, buttons, and modal dialogs answered
 * from another thread.
 */
public abstract class GuiTest {
    static final ExecutorService POOL = Executors.newCachedThreadPool();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ImgIdxEditor editor;

    @After
    public void closeAll() {
        if (editor != null) editor.autoDisplay = false;
        for (Window w : Window.getWindows()) w.dispose();
    }

    /** Starts the editor with its ini file in the temporary folder. */
    ImgIdxEditor start(String... args) throws Exception {
        List<String> all = new ArrayList<>(List.of(args));
        all.add("-iniLoc");
        all.add(tmp.getRoot().getPath());
        editor = new ImgIdxEditor(all.toArray(new String[0]));
        return editor;
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Window> T waitFor(Class<T> c) {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (c.isInstance(w) && w.isShowing()) return c.cast(w);
            pause(50);
        }
        throw new AssertionError("no " + c.getSimpleName() + " shown");
    }

    /** In the background: waits for a window of class c, then lets job act on it. */
    public static <T extends Window> Future<?> when(Class<T> c, Consumer<T> job) {
        return POOL.submit(() -> {
            T w = waitFor(c);
            // A modal dialog is showing before it waits for its end; answering it earlier would be lost.
            pause(300);
            job.accept(w);
        });
    }

    public static Future<?> answer(Class<? extends Window> c, String button) {
        return when(c, w -> press(find(w, Button.class, button)));
    }

    static Future<?> chooseFile(File dir, String file) {
        // Types the path into the dialog's selection field and presses its OK (or Save) button.
        return when(FileDialog.class, fd -> onEventThread(() -> {
            List<TextField> fields = all(fd, TextField.class);
            fields.get(fields.size() - 1).setText(new File(dir, file).getPath());
            Button ok = all(fd, Button.class).get(0);
            ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
        }));
    }

    public static void onEventThread(Runnable r) {
        try {
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void done(Future<?> f) throws Exception {
        f.get(10, TimeUnit.SECONDS);
    }

    /** The components of the type inside c, in order. */
    public static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) found.addAll(all((Container) k, type));
        }
        return found;
    }

    /** The first component of the type (and, for a Button, the label) inside c. */
    public static <T extends Component> T find(Container c, Class<T> type, String label) {
        for (T t : all(c, type))
            if (label == null || label.equals(((Button) t).getLabel())) return t;
        return null;
    }

    /** The lines of the labels in a message box. */
    public static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component k : c.getComponents()) {
            if (k instanceof Label) sb.append(((Label) k).getText()).append('\n');
            if (k instanceof Container) sb.append(text((Container) k));
        }
        return sb.toString();
    }

    public static void press(Button b) {
        Toolkit.getDefaultToolkit().getSystemEventQueue()
            .postEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
    }

    /** Presses a button and waits until the press has been handled. */
    static void click(Button b) {
        onEventThread(() -> { });
        assertTrue(b.getLabel() + " enabled", b.isEnabled());
        press(b);
        onEventThread(() -> { });
    }

    /** Opens an index through File > Open Index file. */
    void open(File idx) throws Exception {
        Future<?> f = chooseFile(idx.getParentFile(), idx.getName());
        fire(editor, "Open Index file...");
        done(f);
    }

    public static MenuItem item(Frame f, String label) {
        MenuBar mb = f.getMenuBar();
        for (int i = 0; i < mb.getMenuCount(); i++) {
            Menu m = mb.getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++)
                if (label.equals(m.getItem(j).getLabel())) return m.getItem(j);
        }
        throw new AssertionError("no menu item " + label);
    }

    /** Chooses an enabled menu item. */
    public static void fire(Frame f, String label) {
        MenuItem mi = item(f, label);
        assertTrue(label + " enabled", mi.isEnabled());
        mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
    }

    static void check(Frame f, String label, boolean state) {
        CheckboxMenuItem mi = (CheckboxMenuItem) item(f, label);
        mi.setState(state);
        mi.dispatchEvent(new ItemEvent(mi, ItemEvent.ITEM_STATE_CHANGED, label,
            state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    public static File jpg(File dir, String name, Color color, long modified) throws Exception {
        BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 80, 60);
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(img, name.substring(name.lastIndexOf('.') + 1), f);
        f.setLastModified(modified);
        return f;
    }

    /** Writes an index of the named images in dir, each given as name:quality. */
    static File index(File idx, File dir, String... entries) throws Exception {
        try (PrintWriter pw = new PrintWriter(idx)) {
            pw.println("nbrimages=" + entries.length);
            for (String e : entries) {
                String[] nq = e.split(":");
                pw.println(new ImageData(dir.getPath() + File.separator, nq[0], "about " + nq[0],
                    "VOLSER", nq[1], "L").bldRecord());
            }
        }
        return idx;
    }

    /** A show folder home/name with images a, b, c (Good, Excellent, Good) in jpg/ and its index. */
    File show(File home, String name) throws Exception {
        File jpgs = new File(home, name + "/jpg");
        jpg(jpgs, "a.jpg", Color.RED, 1000000000000L);
        jpg(jpgs, "b.jpg", Color.GREEN, 1000000000000L);
        jpg(jpgs, "c.jpg", Color.BLUE, 1000000000000L);
        return index(new File(home, name + "/" + name + ".RSS"), jpgs, "a.jpg:G", "b.jpg:E", "c.jpg:G");
    }

    static List<String> lines(File f) throws Exception {
        return Files.readAllLines(f.toPath());
    }

    /** Stands in for System.exit while run, keeping the status. */
    static Integer exitStatus(ThrowingRunnable r) throws Exception {
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit " + s);
            }
        });
        try {
            r.run();
        } catch (SecurityException e) {
            // the exit
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }
}
