// Stand-in for the Bukkit API: a player clicks a slot of the inventory on screen.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryClickEvent extends InventoryInteractEvent {
	public InventoryClickEvent(Player player) {
		super(player);
	}
}
