/*
 * Aligned label for a ChoiceOfYesOrNo dialog that asks for more room than its text needs.
 */
package SyviVel;

import java.awt.Dimension;
import java.awt.Label;

class ChoiceOfYesOrNoLabel extends Label {
    final ChoiceOfYesOrNo owner;

    ChoiceOfYesOrNoLabel(ChoiceOfYesOrNo owner, String text, int alignment) {
        super(text, alignment);
        this.owner = owner;
    }

    // Pads the label's preferred size
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // A 60x16 base size becomes 80x24.
        return new Dimension(size.width + 20, size.height + 8);
    }
}
