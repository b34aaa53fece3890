// Stand-in for the Bukkit API: a player handles the items of the inventory on screen.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class InventoryInteractEvent extends Event {
	protected InventoryInteractEvent(Player player) {
		super(player);
	}

	public Player getWhoClicked() {
		return player;
	}
}
