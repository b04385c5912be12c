package SyviVel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OrderingListWindowListener extends WindowAdapter {

	private final OrderingList owner;

	OrderingListWindowListener(OrderingList owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent we) {
		System.out.println("Order Window closing");
		// Closing keeps every reordering already applied to the caller's array.
		owner.setVisible(false);
		// but this should prevent it from being set active again.
		owner.dispose();
	}
}
