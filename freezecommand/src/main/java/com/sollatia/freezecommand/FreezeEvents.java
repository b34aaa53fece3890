/*
 * Enforces the freeze on every player whose name is in the shared Freezecmd.frozen list: each
 * handler checks that list and cancels or undoes the player's action, usually with a framed red
 * notice. Movement, block placing and breaking are skipped for holders of Freeze.bypass, while
 * hunger, damage, commands, chat and inventory checks go only by the list. The close handler
 * reopens the freeze chest a few ticks after it closes, so a frozen player cannot dismiss the menu
 * Freezecmd opens. The plugin reference is kept only to own that delayed task.
 */
package com.sollatia.freezecommand;

import java.util.Arrays;

import net.minecraft.server.v1_11_R1.CancelledPacketHandleException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

//Freeze actions plugin
public class FreezeEvents implements Listener{
	
	//Loading main class
	private Main plugin;
	/**
	 * The Main instance is needed as the owner of tasks handed to the Bukkit scheduler.
	 */
	public FreezeEvents(Main pl){
		this.plugin = pl;
	}
	
	//On player move
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		// Players holding Freeze.bypass are let through here even if their name is in the list.
		if(e.getPlayer().hasPermission("Freeze.bypass")) return;
		else{
			Player p = e.getPlayer();
			if(Freezecmd.frozen.contains(p.getName())){
				Location from = e.getFrom();
				Location to = e.getTo();
				// Positions are floored to block coordinates, so looking around or stepping within
				// one block is allowed and only crossing a block boundary is undone.
				double x = Math.floor(from.getX());
				double z = Math.floor(from.getZ());
				double y = Math.floor(from.getY());
				if(Math.floor(to.getX()) == x && Math.floor(to.getZ()) == z && Math.floor(to.getY()) == y){
				}
				else{
					// The teleport target is the centre of the starting block with the old yaw and
					// pitch: leaving x 10.2 for 11.1 puts the player back at 10.5, while a move
					// from 10.2 to 10.9 passes untouched.
					x += .5;
					z += .5;
					e.getPlayer().teleport(new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
					p.sendMessage(ChatColor.GRAY + "--------------------------");
					p.sendMessage(ChatColor.RED + "You cannot move whilst frozen!");
					p.sendMessage(ChatColor.GRAY + "--------------------------");
				}
			}
		}
	}
	
	//On block place
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		if(e.getPlayer().hasPermission("Freeze.bypass")) return;
		else{
			Player p = e.getPlayer();
			if(Freezecmd.frozen.contains(p.getName())){
				e.setCancelled(true);
				p.sendMessage(ChatColor.GRAY + "--------------------------");
				p.sendMessage(ChatColor.RED + "You cannot place whilst frozen!");
				p.sendMessage(ChatColor.GRAY + "--------------------------");
			    return;
			}
			else return;
		}
	}
	
	//On block break
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		if(e.getPlayer().hasPermission("Freeze.bypass")) return;
		else{
			Player p = e.getPlayer();
			if(Freezecmd.frozen.contains(p.getName())){
				e.setCancelled(true);
				p.sendMessage(ChatColor.GRAY + "--------------------------");
				p.sendMessage(ChatColor.RED + "You cannot break whilst frozen!");
				p.sendMessage(ChatColor.GRAY + "--------------------------");
				return;
			}
			else return;
		}
	}
	
	//On hunger deplete
	@EventHandler
	public void onFoodChange(FoodLevelChangeEvent e){
		// Cancelling keeps a frozen player's food level fixed for as long as their name stays in
		// the list.
		if(!(e.getEntity() instanceof Player)) return;
		else{
			Player p = (Player) e.getEntity();
			if(Freezecmd.frozen.contains(p.getName())){
				e.setCancelled(true);
				return;
			}
			else return;
		}
	}
	
	//On attack you or attack by you
	@EventHandler
	public void onAttack(EntityDamageByEntityEvent e){
		// Hits where either side is not a player return here without any change.
		if(!(e.getEntity() instanceof Player)) return;
		if(!(e.getDamager() instanceof Player)) return;
		else{
			Player p = (Player) e.getEntity();
			Player attacker = (Player) e.getDamager();
			// The frozen victim is checked first, so when both players are frozen the attacker
			// gets only this first notice.
			if(Freezecmd.frozen.contains(p.getName())){
				e.setCancelled(true);
				attacker.sendMessage(ChatColor.GRAY + "--------------------------");
				attacker.sendMessage(ChatColor.RED + "You cannot attack whilst frozen!");
				attacker.sendMessage(ChatColor.GRAY + "--------------------------");
				return;
			}
			else{
				//Prevent frozen players from attacking others
				if(Freezecmd.frozen.contains(attacker.getName())){
					attacker.sendMessage(ChatColor.RED + "You cannot attack other players while frozen!");
					attacker.sendMessage(ChatColor.RED + "Please stay away from players while they are frozen!");
					e.setCancelled(true);
					return;
				}
				else return;
			}
		}
	}
	
	//On damage any
	@EventHandler
	public void onDamage(EntityDamageEvent e){
		if(!(e.getEntity() instanceof Player)) return;
		else{
			Player p = (Player) e.getEntity();
			// Damage of any cause to a frozen player is cancelled, whatever its source.
			if(Freezecmd.frozen.contains(p.getName())){
				e.setCancelled(true);
				return;
			}
			else return;
		}
	}
	
	//Overriding commands
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e){
		// There is no bypass check here, so commands from any listed player are cancelled,
		// including those holding Freeze.bypass.
		Player p = e.getPlayer();
		if(Freezecmd.frozen.contains(p.getName())){
			e.setCancelled(true);
			p.sendMessage(ChatColor.GRAY + "--------------------------");
			p.sendMessage(ChatColor.RED + "You cannot use commands whilst frozen!");
			p.sendMessage(ChatColor.GRAY + "--------------------------");
			return;
		}
		else return;
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		// AsyncPlayerChatEvent may run off the main thread; frozen is a CopyOnWriteArrayList, so
		// this contains call reads a snapshot without locking.
		if(Freezecmd.frozen.contains(p.getName())){
			e.setCancelled(true);
			p.sendMessage(ChatColor.GRAY + "--------------------------");
			p.sendMessage(ChatColor.RED + "You cannot speak whilst frozen!");
			p.sendMessage(ChatColor.GRAY + "--------------------------");
			return;
		}
		else return;
	}
	
	@EventHandler
	public void OnInventoryClose(InventoryCloseEvent e){
		if(!(e.getPlayer() instanceof Player)) return;
		else{
			final Player p = (Player) e.getPlayer();
			// The delayed task captures p and the closed inventory; the 5-tick delay lets the
			// close finish before openInventory shows it again.
			if(Freezecmd.frozen.contains(p.getName())){
				//Reopen the freeze chest shortly after it was closed
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
					@Override
					public void run() {
						// Only chest-type inventories are reopened; the 27-slot menu Freezecmd
						// creates with a null holder is of that type, and so is any other chest a
						// frozen player closes.
						if(p != null && e.getInventory().getType() == InventoryType.CHEST){
							try{
								p.openInventory(e.getInventory());
							}
							catch(CancelledPacketHandleException e1) {
								// When openInventory throws CancelledPacketHandleException, the
								// player's name is logged and the task ends without reopening.
								Bukkit.getLogger().severe(ChatColor.RED + "Error: (" + p.getName() + "has disconnected whilst frozen!)");
								return;
							}
						}
					}
				}, 5L);
			}
		}
	}
	
	@EventHandler
	public void OnInventoryClick(InventoryClickEvent e){
		if(!(e.getWhoClicked() instanceof Player)) return;
		else{
			Player p = (Player) e.getWhoClicked();
			if(Freezecmd.frozen.contains(p.getName())){
				// Cancelling every click stops frozen players taking the ice items or rearranging
				// any inventory they have open.
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void OnInventoryDrag(InventoryDragEvent e){
		if(!(e.getWhoClicked() instanceof Player)) return;
		else{
			Player p = (Player) e.getWhoClicked();
			if(Freezecmd.frozen.contains(p.getName())){
				// A drag across slots fires this event rather than a click, so it is cancelled
				// separately.
				e.setCancelled(true);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void OnInventoryMove(InventoryMoveItemEvent e){
		// A fresh 9-slot copy of the menu is built on each event only to compare against the
		// source inventory.
		Inventory freezeinv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', "&cFreeze Menu"));
		ItemStack iceItem = new ItemStack(Material.ICE);
		ItemMeta iceMeta = iceItem.getItemMeta();
		iceMeta.setDisplayName(ChatColor.BLUE + "You have been frozen!");
		iceMeta.setLore(Arrays.asList(ChatColor.RED + "Please follow the instructions", ChatColor.RED + "given by staff!", "", ChatColor.GRAY + "Freeze Command"));
		iceItem.setItemMeta(iceMeta);
		freezeinv.setItem(4, iceItem);

		Inventory inv = e.getSource();
		InventoryHolder holder = e.getInitiator().getHolder();
		Player p = holder instanceof Player ? (Player) holder : null;
		// The title check matches the freeze menu whatever its colours: "&cFreeze Menu" becomes a
		// red-coded title, and stripping the codes leaves "Freeze Menu".
		String name = ChatColor.translateAlternateColorCodes('&', e.getSource().getName());
		String checking = ChatColor.stripColor(name);
		
		// Item moves are cancelled when the source is that menu, when the initiating inventory
		// belongs to a frozen player, or when the source title reads Freeze Menu in any letter
		// case.
		if(inv.equals(freezeinv) || p != null && Freezecmd.frozen.contains(p.getName()) || checking.equalsIgnoreCase("Freeze Menu")){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void OnInventoryInteract(InventoryInteractEvent e){
		if(!(e.getWhoClicked() instanceof Player)) return;
		else{
			Player p = (Player) e.getWhoClicked();
			if(Freezecmd.frozen.contains(p.getName())){
				// Generic inventory interactions by frozen players are cancelled as with clicks
				// and drags.
				e.setCancelled(true);
			}
		}
	}
}
