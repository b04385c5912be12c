/*
 * Builds a dialog that shows each line of the message, split on "\n", as its own Label in a
 * one-column grid above an OK button. Pressing OK or closing the window disposes it. ErrDialog
 * reuses it with the title "Error".
 */
package SyviVel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Shows a message, one label for each line, with an OK button that closes it.
 */
public class ShowMsgBox extends Dialog implements ActionListener {
    Button ok = new Button("OK");

    public ShowMsgBox(String title, String message, Frame owner, boolean modal) {
        super(owner, title, modal);
        // An empty message or one without "\n" still gives one element, so the grid always has at
        // least one row.
        String[] lines = message.split("\n");
        Panel textP = new Panel(new GridLayout(lines.length, 1));
        for (int i = 0; i < lines.length; i++) {
            textP.add(new Label(lines[i]));
        }
        add(textP, BorderLayout.CENTER);
        Panel btnP = new Panel();
        ok.addActionListener(this);
        btnP.add(ok);
        add(btnP, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(owner);
        // A modal box returns from here only once it is closed.
        setVisible(true);
    }

    /**
     * Only the OK button is registered with this listener, so any action it receives closes the
     * box.
     */
    public void actionPerformed(ActionEvent ae) {
        setVisible(false);
        dispose();
    }
}
