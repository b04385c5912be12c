/*
 * Closes a text-area GetInput dialog from its close box; setting done lets the thread looping in
 * run stop bringing it to front.
 */
package SyviVel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GetInputTextAreaCloseListener extends WindowAdapter {
    final GetInput owner;

    GetInputTextAreaCloseListener(GetInput dialog) {
        owner = dialog;
    }

    public void windowClosing(WindowEvent e) {
        owner.setVisible(false);
        owner.done = true;
        owner.dispose();
    }
}
