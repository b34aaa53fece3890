/*
 * Handles /freeze: after checking the sender's Freeze.freeze permission and a single online target
 * name, it adds the target to the shared frozen list, turns the target's block into glowstone if
 * it is air and teleports them onto its centre. It then opens a 27-slot chest filled with named
 * ice items, which FreezeEvents keeps the player from editing or closing.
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

//Freezing command actions
public class Freezecmd implements CommandExecutor{
	
	//Freeze arraylist
	public static CopyOnWriteArrayList<String> frozen = new CopyOnWriteArrayList<>();
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Freeze prefix
		String Prefix = ChatColor.GRAY + "[" + ChatColor.RED + "Freeze" + ChatColor.GRAY + "]" + " ";
		//Freeze command
		if(!sender.hasPermission("Freeze.freeze")){
			// The prefix goes out as its own line before each message; returning false makes
			// Bukkit also send the command's usage text.
			sender.sendMessage(Prefix);
			sender.sendMessage(ChatColor.RED + "You are lacking permissions to perform this command!");
			return false;
		}
		else if(cmd.getName().equalsIgnoreCase("freeze")){
			// Exactly one argument is required, so /freeze with no names or with two names gets
			// the usage hint.
			if(args.length == 0 || args.length > 1) {sender.sendMessage(Prefix);
			sender.sendMessage(ChatColor.RED + "To use this command, do /freeze <player>!");
			return false;}
			else{
				// getPlayerExact finds only online players whose name matches the argument in
				// full, so a partial name gives null.
				Player t = Bukkit.getPlayerExact(args[0]);
				if(t != null){
					if(t.getName() == sender.getName()){
						sender.sendMessage(Prefix);
						sender.sendMessage(ChatColor.RED + "You cannot freeze yourself!");
						return false;
					}
					else{
						if(!t.hasPermission("Freeze.bypass")){
							// A name already in the list is not added again; the sender is told
							// instead, and no block or menu is set up.
							if(!frozen.contains(t.getName())){
								frozen.add(t.getName());
								sender.sendMessage(Prefix);
							    sender.sendMessage(ChatColor.RED + "You have frozen " + t.getName() + "!");
							    t.sendMessage(Prefix);
							    t.sendMessage(ChatColor.RED + "You have been frozen, please follow the instructions given by the staff members!");
							    //Freezing code
							Location loc = t.getLocation();
							// Block coordinates are the floor of the position. A player at (10.3,
							// 64.0, -5.7) gives block (10, 64, -6), which, if air, becomes glowstone.
							double X = loc.getBlock().getX();
							double Y = loc.getBlock().getY();
							double Z = loc.getBlock().getZ();
							// The player stands one block above the glowstone: with block (10, 64,
							// -6) the teleport goes to (10.5, 65, -5.5), and the new Location
							// carries no yaw or pitch, so both are set to zero.
							double tpy = Y + 1;
							Location glowstoneloc = new Location(t.getWorld(), X, Y, Z);
							if(glowstoneloc.getBlock().getType() == Material.AIR){
								glowstoneloc.getBlock().setType(Material.GLOWSTONE);
							}
							X = X + .5;
							Z = Z + .5;
							t.teleport(new Location(t.getWorld(), X, tpy, Z));
							// The name is already in frozen, so this close fires the FreezeEvents
							// close handler, which reopens the closed inventory five ticks later
							// if it is a chest.
							t.closeInventory();
							Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&cFreeze Menu"));
							ItemStack iceItem = new ItemStack(Material.ICE);
							ItemMeta iceMeta = iceItem.getItemMeta();
							iceMeta.setDisplayName(ChatColor.BLUE + "You have been frozen!");
							iceMeta.setLore(Arrays.asList(ChatColor.RED + "Please follow the instructions", ChatColor.RED + "given by staff!", "", ChatColor.GRAY+ "Freeze Command"));
							iceItem.setItemMeta(iceMeta);
							// The inventory is new, so every slot is empty and all 27 receive the
							// same ice item.
							for(int i = 0; i < inv.getSize(); i++){
								if(inv.getItem(i) == null){
									inv.setItem(i, iceItem);
								}
								else continue;
							}
							t.openInventory(inv);
							    return true;
							}
							else{ 
								sender.sendMessage(Prefix);
								sender.sendMessage(ChatColor.RED + "The player "+ t.getName()+" is already frozen! to unfreeze this player do /unfreeze <player>!");
								return true;
							}
						}
						else{
							sender.sendMessage(Prefix);
							sender.sendMessage(ChatColor.RED + "This player has permissions to bypass /freeze!");
							return false;
						}
					}
				}
				else {sender.sendMessage(Prefix);
				sender.sendMessage(ChatColor.RED + "This player either doesn't exist, or isn't online!");
				return false;}
			}
		}
		// Reached only for command names other than freeze, once the permission check has passed.
		return false;
	}

}
