/*
 * Keeps a ChoiceOfYesOrNo dialog in front by raising it whenever it loses focus, until closing the
 * window hides it, sets done and disposes it.
 */
package SyviVel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ChoiceOfYesOrNoCloseListener extends WindowAdapter {
    final ChoiceOfYesOrNo owner;

    ChoiceOfYesOrNoCloseListener(ChoiceOfYesOrNo dialog) {
        super();
        owner = dialog;
    }

    public void windowDeactivated(WindowEvent e) {
        // Once Yes/No Dialog is done we don't want to re-activate it
        if (!owner.done) {
            owner.toFront();
        }
    }

    public void windowClosing(WindowEvent e) {
        owner.setVisible(false);
        // Set before dispose so later deactivation events no longer raise it.
        owner.done = true;
        owner.dispose();
    }
}
