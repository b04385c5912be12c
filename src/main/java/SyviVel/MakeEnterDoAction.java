/*
 * Turns an Enter key press on a Button into an action event with the button's own action command,
 * dispatched to that button.
 */
package SyviVel;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Makes Enter on a focused Button fire that button's action.
 */
public class MakeEnterDoAction extends KeyAdapter {
    public void keyPressed(KeyEvent ke) {
        // Other keys, and key events from anything but a Button, are ignored.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER && ke.getSource() instanceof Button) {
            Button b = (Button)ke.getSource();
            b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
        }
    }
}
