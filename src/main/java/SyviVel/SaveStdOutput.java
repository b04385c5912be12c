/*
 * Copies System.out to a log file: start replaces System.out with an autoflushing PrintStream over
 * a new instance, whose write methods send each byte to the console stream captured at start and
 * to the log. stop restores that console stream and closes the log. Both are synchronized on the
 * class and share the single static saver.
 */
package SyviVel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * While started, everything written to System.out goes to the console and to a log file.
 */
public class SaveStdOutput extends OutputStream {
    private static SaveStdOutput saver;
    private final PrintStream console;
    private final FileOutputStream log;

    private SaveStdOutput(PrintStream console, FileOutputStream log) {
        this.console = console;
        this.log = log;
    }

    public static synchronized void start(String logFile) throws IOException {
        // Stopping first means a second start closes the earlier log and restores the real
        // console, instead of wrapping one copy inside another.
        stop();
        saver = new SaveStdOutput(System.out, new FileOutputStream(logFile));
        System.setOut(new PrintStream(saver, true));
    }

    public static synchronized void stop() {
        if (saver == null) return;
        // Pending output is flushed through the copy into the log before the log is closed.
        System.out.flush();
        System.setOut(saver.console);
        try {
            saver.log.close();
        } catch (IOException e) {
            System.err.println("SaveStdOutput: " + e);
        }
        // With saver cleared, later stop calls do nothing until the next start.
        saver = null;
    }

    public void write(int b) throws IOException {
        console.write(b);
        log.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        console.write(b, off, len);
        log.write(b, off, len);
    }
}
