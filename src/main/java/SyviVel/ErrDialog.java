package SyviVel;

import java.awt.Frame;

/**
 * Shows an error message with an OK button. Modal unless told otherwise.
 */
public class ErrDialog extends ShowMsgBox {

    public ErrDialog(Frame f, String msg) {
        this(f, msg, true);
    }

    public ErrDialog(Frame f, String msg, boolean modal) {
        super("Error", msg, f, modal);
    }
}
