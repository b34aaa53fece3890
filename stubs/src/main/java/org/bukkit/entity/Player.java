// Stand-in for the Bukkit API: a player on the stand-in server, with a place in its world and the inventory on screen.
package org.bukkit.entity;

import net.minecraft.server.v1_11_R1.CancelledPacketHandleException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	private Location location;
	private Inventory view;
	private int foodLevel = 20;
	private double health = 20;

	public Player(String name, Location location, String... permissions) {
		super(name, permissions);
		this.location = location;
	}

	/**
	 * Returns the stored object itself; Bukkit returns a new copy each call.
	 */
	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	/**
	 * Null when closed; Bukkit returns an InventoryView, never null.
	 */
	public Inventory getOpenInventory() {
		return view;
	}

	public void openInventory(Inventory inventory) {
		if (Bukkit.getPlayerExact(getName()) != this) throw new CancelledPacketHandleException();
		view = inventory;
	}

	public void closeInventory() {
		Inventory closed = view;
		if (closed == null) return;
		view = null;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}
}
