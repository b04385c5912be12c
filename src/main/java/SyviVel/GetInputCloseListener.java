/*
 * Closes a single-field GetInput dialog from its close box, setting done so the thread in run
 * stops raising it.
 */
package SyviVel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GetInputCloseListener extends WindowAdapter {
    final GetInput owner;

    GetInputCloseListener(GetInput dialog) {
        owner = dialog;
    }

    public void windowClosing(WindowEvent e) {
        owner.setVisible(false);
        owner.done = true;
        owner.dispose();
    }
}
