/*
 * Label for a ChoiceOfYesOrNo dialog that prints its base preferred size to standard output and
 * then enlarges it.
 */
package SyviVel;

import java.awt.Dimension;
import java.awt.Label;

class ChoiceOfYesOrNoDebugLabel extends Label {
    final ChoiceOfYesOrNo owner;

    ChoiceOfYesOrNoDebugLabel(ChoiceOfYesOrNo owner, String text) {
        super(text);
        this.owner = owner;
    }

    // Pads the label's preferred size
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        System.out.println("getP..Size: " + size);
        // Adds 20 to the width and 8 to the height, so a 50x15 label asks for 70x23.
        return new Dimension(size.width + 20, size.height + 8);
    }
}
