/*
 * Callback through which a drop target hands over each dropped file.
 */
package SyviVel;

import java.io.File;

public interface DroppedFileHandler {
    public void handleDroppedFile(File f);
}
