// Stand-in for a Minecraft server: loads plug-ins by their plugin.yml, holds the players and their world,
// and turns what players do into events, taking effect only when no handler cancels them.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender("CONSOLE") {
		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server() {
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public JavaPlugin load(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(loader);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) plugin.onDisable();
		plugins.clear();
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5), permissions);
		players.put(name, player);
		return player;
	}

	public void quit(Player player) {
		player.closeInventory();
		players.remove(player.getName());
	}

	/** A line typed by a player or the console: a command when it starts with /, else chat. */
	public boolean type(CommandSender sender, String line) {
		if (!line.startsWith("/")) {
			if (!done(new AsyncPlayerChatEvent((Player) sender))) return false;
			for (Player player : players.values()) player.sendMessage("<" + sender.getName() + "> " + line);
			return true;
		}
		if (sender instanceof Player && !done(new PlayerCommandPreprocessEvent((Player) sender))) return false;
		String[] words = line.substring(1).trim().split(" +");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if (command == null) continue;
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
			return true;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return true;
	}

	public boolean move(Player player, Location to) {
		Location from = player.getLocation();
		if (!done(new PlayerMoveEvent(player, from, to))) return false;
		if (player.getLocation() == from) player.teleport(to);
		return true;
	}

	public boolean place(Player player, Block block, Material type) {
		if (!done(new BlockPlaceEvent(player))) return false;
		block.setType(type);
		return true;
	}

	public boolean breakBlock(Player player, Block block) {
		if (!done(new BlockBreakEvent(player))) return false;
		block.setType(Material.AIR);
		return true;
	}

	public boolean changeFoodLevel(Player player, int level) {
		if (!done(new FoodLevelChangeEvent(player))) return false;
		player.setFoodLevel(level);
		return true;
	}

	/** Damage to a player: a hit when damager is a player, else from no entity, as in a fall. */
	public boolean damage(Player player, Player damager, double amount) {
		if (!done(damager == null ? new EntityDamageEvent(player) : new EntityDamageByEntityEvent(player, damager))) return false;
		player.setHealth(player.getHealth() - amount);
		return true;
	}

	/** A click or drag on a slot of the inventory on screen takes the item out of it. */
	public boolean click(Player player, int slot, boolean drag) {
		if (!done(drag ? new InventoryDragEvent(player) : new InventoryClickEvent(player))) return false;
		player.getOpenInventory().setItem(slot, null);
		return true;
	}

	/** A hopper takes the first item out of source: the hopper's inventory with that item, or null when cancelled. */
	public Inventory hopper(Inventory source) {
		Inventory hopper = new Inventory(null, 5, "Item Hopper", InventoryType.HOPPER);
		for (int slot = 0; slot < source.getSize(); slot++) {
			ItemStack item = source.getItem(slot);
			if (item == null) continue;
			if (!done(new InventoryMoveItemEvent(source, hopper))) return null;
			source.setItem(slot, null);
			hopper.setItem(0, item);
			break;
		}
		return hopper;
	}

	private boolean done(Event event) {
		pluginManager.callEvent(event);
		return !event.isCancelled();
	}
}
