package SyviVel;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class OrderingList extends Dialog {
	final int MaxListSIZE = 32;
	List oL;
	/**
	 * -1 means no first pick yet. The first click records the item and the second gives the slot
	 * to put it before.
	 */
	int selIdx = - 1;
	boolean Testing = false;

	public OrderingList(Frame parent, String title,
	Object[] theList, int first, int nbrInList) {
		super(parent, title, true);

		// pack() below replaces this size.
		setSize(400, 600); // 400 * 600

		setLayout(new FlowLayout());
		addWindowListener(new OrderingListWindowListener(this));
		addComponentListener(new OrderingListComponentListener(this));

		// The row count comes from nbrInList, capped at 32, not from nbrInList - first.
		oL = new List (nbrInList > MaxListSIZE ? MaxListSIZE: nbrInList, false);
		for (int i = first; i < nbrInList; i++) {
			oL.add(theList[i].toString());
		}

		oL.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				List target = (List)ie.getSource();
				if (target == oL) {
					int ix = oL.getSelectedIndex();
					if (Testing)
					System.out.println("Selected: " + ix) ;
					if (selIdx < 0) { // should be nothing currently selected
						selIdx = ix;
					} else {
						oL.deselect(ix);
						String selItem = oL.getItem(selIdx);
						// moved up the list
						if (selIdx < ix - 1) {
							oL.add(selItem, ix);
							oL.remove(selIdx);
						} else if (selIdx > ix) { // moved down the list
							// Remove first, so the item lands at ix.
							oL.remove(selIdx);
							oL.add(selItem, ix);
						} else { // trying to put in itself
							System.err.println("Invalid move: " + selIdx + " " + ix);
							// Returns without resetting selIdx, so the first pick stays selected,
							// and is shown so.
							oL.select(selIdx);
							return ;
						}
						// Offset by first so the caller's array stays in step with the visible
						// list.
						ArrayUtil.moveBefore(theList, selIdx + first, ix + first);

						selIdx = - 1;
					}
				}
			}
		});
		add(oL);
		Button doneBtn = new Button("Done");
		doneBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (Testing)
				System.out.println("Orderinglist is done");
				setVisible(false);
				// but this should prevent it from being set active again.
				dispose();
			}
		});
		add(doneBtn);

		pack();
		// Modal, so the constructor blocks until Done or close. theList is then reordered in
		// place.
		setVisible(true);
	}
} // End of OrderingList
