// Stand-in for the Bukkit API: the kinds of inventory in use.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, HOPPER
}
