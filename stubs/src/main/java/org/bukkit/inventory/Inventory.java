// Stand-in for the Bukkit API: a titled row of item slots.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * Bukkit's Inventory is an interface from Bukkit.createInventory, not a constructible class.
 */
public class Inventory {
	private final InventoryHolder holder;
	private final ItemStack[] items;
	private final String name;
	private final InventoryType type;

	public Inventory(InventoryHolder holder, int size, String name, InventoryType type) {
		this.holder = holder;
		this.items = new ItemStack[size];
		this.name = name;
		this.type = type;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public int getSize() {
		return items.length;
	}

	public InventoryType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public InventoryHolder getHolder() {
		return holder;
	}
}
