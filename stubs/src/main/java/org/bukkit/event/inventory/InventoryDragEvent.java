// Stand-in for the Bukkit API: a player drags over a slot of the inventory on screen.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryDragEvent extends InventoryInteractEvent {
	public InventoryDragEvent(Player player) {
		super(player);
	}
}
