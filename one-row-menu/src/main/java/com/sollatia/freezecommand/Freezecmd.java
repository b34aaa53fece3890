/*
 * Handles /freeze. After the permission, argument, self and bypass checks, it records the target's
 * name in the shared frozen list, places glowstone at the target's block and lifts the target onto
 * it. It then opens a one-row menu that shows only an ice item. Unfreezecmd reads and removes
 * names from the same list and clears the glowstone.
 */
package com.sollatia.freezecommand;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Freezecmd implements CommandExecutor {
	/**
	 * Names of frozen players, shared with Unfreezecmd through this static field; the
	 * copy-on-write list can be read and iterated while it is being changed, without locking.
	 */
	public static CopyOnWriteArrayList<String> frozen = new CopyOnWriteArrayList<>();



	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String Prefix = ChatColor.GRAY+"["+ChatColor.RED+"Freeze"+ChatColor.GRAY+"]"+" ";
		if(sender.hasPermission("Freeze.freeze")) {

			if(cmd.getName().equalsIgnoreCase("freeze")){
				if(args.length!= 0 && args.length <=1 ) {

					Player t = Bukkit.getPlayerExact(args[0]);
					if(t != null){
						if(t.getName()!= sender.getName()) {
							// Players with Freeze.bypass are refused before any state changes.
							if(t.hasPermission("Freeze.bypass")) {
								sender.sendMessage(Prefix);
								sender.sendMessage(ChatColor.RED+"This player has permissions to bypass /freeze!");
								return false;
							}
							// A repeat freeze returns true, so no usage text follows the message.
							if(frozen.contains(t.getName())) {
								sender.sendMessage(Prefix);
								sender.sendMessage(ChatColor.RED+"The player "+t.getName()+ " is already frozen! to unfreeze this player do /unfreeze <player>!");
								return true;
							}
							frozen.add(t.getName());

							sender.sendMessage(Prefix);
							sender.sendMessage(ChatColor.RED+"You have frozen "+t.getName()+"!");

							t.sendMessage(Prefix);
							t.sendMessage(ChatColor.RED+"You have been frozen, please follow the instructions given by the staff members!");
							// Worked example: a player in block (10, 64, -3) gets glowstone at
							// (10, 64, -3) and is teleported to (10.5, 65, -2.5), the centre of
							// the block above, standing on the glowstone.
							Location loc = t.getLocation();
							double X= loc.getBlock().getX();
							double Y= loc.getBlock().getY();
							double Z= loc.getBlock().getZ();
							double tpy = Y+1D;
							Location glowstoneloc = new Location(t.getWorld(), X, Y, Z);
							// Only an air block is turned to glowstone. Unfreezecmd later looks for
							// it one block below the player.
							if(glowstoneloc.getBlock().getType() == Material.AIR) {
								glowstoneloc.getBlock().setType(Material.GLOWSTONE);
							}
							// Adding 0.5 centres the player on the block instead of its corner.
							X = X+0.5D;
							Z = Z+0.5D;
							t.teleport(new Location(t.getWorld() ,X,tpy,Z));


							t.closeInventory();
							// A 9-slot inventory with no holder; slot 4 is the middle of slots 0
							// to 8.
							Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', "&cFreeze Menu"));
							ItemStack iceItem = new ItemStack(Material.ICE);
							ItemMeta iceMeta = iceItem.getItemMeta();
							iceMeta.setDisplayName(ChatColor.BLUE+"You have been frozen!");
							iceMeta.setLore(Arrays.asList(ChatColor.RED+"Please follow the instructions",ChatColor.RED + "given by staff!","",ChatColor.GRAY+"Freeze Command"));
							iceItem.setItemMeta(iceMeta);
							inv.setItem(4, iceItem);
							t.openInventory(inv);
							return true;


						}else {
							sender.sendMessage(Prefix);
							sender.sendMessage(ChatColor.RED+"You cannot freeze yourself!");
							return false;
						}

					}else {
						sender.sendMessage(Prefix);
						sender.sendMessage(ChatColor.RED+"This player either doesn't exist, or isn't online!");
						return false;
					}
				}else {
					sender.sendMessage(Prefix);
					sender.sendMessage(ChatColor.RED+"To use this command, do /freeze <player>!");
					return false;
				}




			}


		}else {
			sender.sendMessage(Prefix);
			sender.sendMessage(ChatColor.RED+"You are lacking permissions to perform this command!");
			return false;
		}


		return false ;
	}

}
