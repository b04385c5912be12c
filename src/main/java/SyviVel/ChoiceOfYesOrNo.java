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

/**
 * Modal question answered with Yes or No. The question may hold "\n", one label a line. Closing the
 * window counts as No.
 */
public class ChoiceOfYesOrNo extends Dialog implements ActionListener {
    static final boolean debug = false;
    /**
     * Set once the dialog is answered or closed, so the close listener stops raising it.
     */
    boolean done = false;
    private boolean yes = false;
    Button yesBtn = new Button("Yes");
    Button noBtn = new Button("No");

    public ChoiceOfYesOrNo(Frame parent, String question) {
        super(parent, "Yes or No", true);
        String[] lines = question.split("\n");
        Panel textP = new Panel(new GridLayout(lines.length, 1));
        for (int i = 0; i < lines.length; i++) {
            textP.add(debug ? new ChoiceOfYesOrNoDebugLabel(this, lines[i])
                            : new ChoiceOfYesOrNoLabel(this, lines[i], Label.LEFT));
        }
        add(textP, BorderLayout.CENTER);
        Panel btnP = new Panel();
        yesBtn.addActionListener(this);
        btnP.add(yesBtn);
        noBtn.addActionListener(this);
        btnP.add(noBtn);
        add(btnP, BorderLayout.SOUTH);
        addWindowListener(new ChoiceOfYesOrNoCloseListener(this));
        pack();
        setLocationRelativeTo(parent);
        // Modal, so this returns once Yes or No is pressed or the window is closed.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent ae) {
        yes = (ae.getSource() == yesBtn);
        done = true;
        setVisible(false);
        dispose();
    }

    public boolean isYes() {
        return yes;
    }
}
