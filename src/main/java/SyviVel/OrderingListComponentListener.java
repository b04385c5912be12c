/*
 * On each resize of an OrderingList dialog, marks its list invalid, lays the dialog out again and
 * packs it back to its preferred size.
 */
package SyviVel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class OrderingListComponentListener extends ComponentAdapter {
	private final OrderingList owner;

	OrderingListComponentListener(OrderingList owner) {
		this.owner = owner;
	}

	public void componentResized(ComponentEvent ce) {
		owner.oL.invalidate();
		owner.validate();
		owner.pack();
	}
}
