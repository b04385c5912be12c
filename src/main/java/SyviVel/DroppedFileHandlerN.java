/*
 * Marker subtype; NormsDropTarget also calls such a handler with null after each dropped file
 * list.
 */
package SyviVel;

import java.io.File;

public interface DroppedFileHandlerN extends DroppedFileHandler {
    public void handleDroppedFile(File f);
}
