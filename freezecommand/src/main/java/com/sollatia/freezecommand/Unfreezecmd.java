/*
 * Handles /unfreeze. After the permission, argument and target checks, it removes the target's
 * name from the frozen list shared with Freezecmd and messages both players. It then clears the
 * glowstone Freezecmd placed and closes the target's open inventory. Failure paths message the
 * sender and return false, which makes Bukkit also show the command's usage text.
 */
package com.sollatia.freezecommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Unfreezecmd implements CommandExecutor {


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String Prefix = ChatColor.GRAY+"["+ChatColor.RED+"Freeze"+ChatColor.GRAY+"]"+" ";
		// Unfreezing uses the same permission node as freezing.
		if(sender.hasPermission("Freeze.freeze")) {
			if(cmd.getName().equalsIgnoreCase("unfreeze")){
				// Exactly one argument, the target's exact online name, is accepted.
				if(args.length!= 0 && args.length <=1 ) {

					Player t = Bukkit.getPlayerExact(args[0]);
					if(t != null){
						if(t.getName()!= sender.getName()) {
							if(Freezecmd.frozen.contains(t.getName())) {
								Freezecmd.frozen.remove(t.getName());

								sender.sendMessage(Prefix);
								sender.sendMessage(ChatColor.RED+"You have unfrozen "+t.getName()+"!");

								t.sendMessage(Prefix);
								t.sendMessage(ChatColor.RED+"You have been unfrozen, thankyou for following along with the given instructions!");
								// Freezecmd put glowstone in the player's block and lifted them
								// one block, so if the player is still there, for example at block
								// y 65, glowstone is looked for at y 64.
								Location loc = t.getLocation();
								double X= loc.getBlock().getX();
								double Y= loc.getBlock().getY();
								double Z= loc.getBlock().getZ();
								double glowY = Y-1D;
								Location glowstoneloc = new Location(t.getWorld(), X, glowY, Z);
								// Only glowstone is removed, so any other block under the player
								// is left alone.
								if(glowstoneloc.getBlock().getType() == Material.GLOWSTONE) {
									glowstoneloc.getBlock().setType(Material.AIR);
								}
								// Closes whatever inventory the target has open, such as the
								// Freeze Menu opened by Freezecmd.
								t.closeInventory();
								return true;


							}else {
								// An already unfrozen target still returns true, so Bukkit shows
								// no usage text after this message.
								sender.sendMessage(Prefix);
								sender.sendMessage(ChatColor.RED+"The player "+t.getName()+ " is already unfrozen! to freeze this player do /freeze <player>!");
								return true;
							}
						}else {
							sender.sendMessage(Prefix);
							sender.sendMessage(ChatColor.RED+"You cannot unfreeze yourself!");
							return false;
						}
					}else {
						sender.sendMessage(Prefix);
						sender.sendMessage(ChatColor.RED+"This player either doesn't exist, or isn't online!");
						return false;
					}
				}else {
					sender.sendMessage(Prefix);
					sender.sendMessage(ChatColor.RED+"To use this command, do /unfreeze <player>!");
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
