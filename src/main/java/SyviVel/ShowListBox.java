/*
 * Modal dialog whose constructor blocks until OK, Cancel or the window's close button ends it.
 * Only OK copies the list's selected item into selection, which getSelection returns afterwards.
 * The instance is both the listener for its buttons and the holder of the result.
 */
package SyviVel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal list to pick one item from. OK chooses the selected item; Cancel or closing chooses
 * nothing.
 */
public class ShowListBox extends Dialog implements ActionListener {
    List theList;
    Button ok = new Button("OK");
    Button cancel = new Button("Cancel");
    private String selection = null;

    public ShowListBox(String title, String[] items, int rows, Frame owner) {
        super(owner, title, true);
        // Single selection is used, so getSelectedItem gives one item, or null when OK is pressed
        // with nothing selected.
        theList = new List(rows, false);
        for (int i = 0; i < items.length; i++) {
            theList.add(items[i]);
        }
        add(theList, BorderLayout.CENTER);
        Panel btnP = new Panel();
        ok.addActionListener(this);
        btnP.add(ok);
        cancel.addActionListener(this);
        btnP.add(cancel);
        add(btnP, BorderLayout.SOUTH);
        // Closing the window disposes the dialog without touching selection, so selection stays
        // null.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(owner);
        // Because the dialog is modal, this call returns only after the dialog is hidden. The
        // caller can therefore read getSelection right after construction.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == ok) {
            selection = theList.getSelectedItem();
        }
        setVisible(false);
        dispose();
    }

    /**
     * @return the chosen item, or null when closed or cancelled
     */
    public String getSelection() {
        return selection;
    }
}
