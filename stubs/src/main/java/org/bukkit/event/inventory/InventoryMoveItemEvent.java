// Stand-in for the Bukkit API: a block such as a hopper takes an item out of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryMoveItemEvent extends Event {
	private final Inventory source, initiator;

	public InventoryMoveItemEvent(Inventory source, Inventory initiator) {
		super(null);
		this.source = source;
		this.initiator = initiator;
	}

	public Inventory getSource() {
		return source;
	}

	public Inventory getInitiator() {
		return initiator;
	}
}
