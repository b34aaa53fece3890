// Stand-in for a Minecraft server's start: loads the plug-in jar given by path into the stand-in server,
// then plays each line typed on standard input (see README.md) until "stop" or the end of input.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInServer {
	private static final Server server = new Server();
	private static final Map<CommandSender, Integer> heard = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
		// A Bukkit server loads every plug-in jar in its plugins folder; this loads only the jar
		// named by the first argument, with this class's loader as parent.
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
		heard.put(server.getConsoleSender(), 0);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.trim().isEmpty()) play(line.trim().split(" +"));
			} catch (RuntimeException e) {
				System.out.println("cannot read \"" + line + "\": " + e.getMessage());
			}
			for (Map.Entry<CommandSender, Integer> sender : heard.entrySet()) {
				List<String> messages = sender.getKey().getMessages();
				for (String message : messages.subList(sender.getValue(), messages.size())) {
					System.out.println(sender.getKey().getName() + " < " + ChatColor.stripColor(message));
				}
				sender.setValue(messages.size());
			}
		}
		server.stop();
	}

	private static void play(String[] words) {
		if (words[0].equals("join")) {
			Player player = server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			heard.put(player, 0);
			System.out.println(where(player));
			return;
		} else if (words[0].equals("wait")) {
			server.getScheduler().tick(Long.parseLong(words[1]));
			return;
		} else if (words[0].startsWith("/")) {
			report(server.type(server.getConsoleSender(), String.join(" ", words)), "");
			return;
		}
		Player player = server.getPlayerExact(words[0]);
		if (player == null) throw new IllegalArgumentException(words[0] + " is not online");
		String rest = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
		switch (words[1]) {
		case "say":
			report(server.type(player, rest), "");
			break;
		case "move":
			Location from = player.getLocation();
			float yaw = words.length > 6 ? Float.parseFloat(words[5]) : from.getYaw(), pitch = words.length > 6 ? Float.parseFloat(words[6]) : from.getPitch();
			report(server.move(player, new Location(player.getWorld(), number(words[2]), number(words[3]), number(words[4]), yaw, pitch)), where(player));
			break;
		case "place":
		case "break":
			Block block = player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			boolean done = words[1].equals("place") ? server.place(player, block, Material.valueOf(words[5].toUpperCase())) : server.breakBlock(player, block);
			report(done, "block " + block.getType());
			break;
		case "hunger":
			report(server.changeFoodLevel(player, Integer.parseInt(words[2])), "food level " + player.getFoodLevel());
			break;
		case "hurt":
			report(server.damage(player, null, 2), "health " + player.getHealth());
			break;
		case "hit":
			Player victim = server.getPlayerExact(words[2]);
			report(server.damage(victim, player, 1), words[2] + " has health " + victim.getHealth());
			break;
		case "click":
		case "drag":
			int slot = Integer.parseInt(words[2]);
			report(server.click(player, slot, words[1].equals("drag")), "slot " + slot + ": " + item(player.getOpenInventory().getItem(slot)));
			break;
		case "close":
			player.closeInventory();
			System.out.println("closed");
			break;
		case "hopper":
			Inventory hopper = server.hopper(player.getOpenInventory());
			report(hopper != null, "hopper holds " + (hopper == null ? "" : item(hopper.getItem(0))));
			break;
		case "quit":
			server.quit(player);
			System.out.println(words[0] + " left");
			break;
		case "look":
			Location at = player.getLocation();
			System.out.println(where(player) + ", on " + new Location(at.getWorld(), at.getX(), at.getY() - 1, at.getZ()).getBlock().getType());
			Inventory inventory = player.getOpenInventory();
			System.out.println(inventory == null ? "no inventory open" : "\"" + ChatColor.stripColor(inventory.getName()) + "\", " + inventory.getSize() + " slots");
			for (slot = 0; inventory != null && slot < inventory.getSize(); slot++) {
				System.out.println("  slot " + slot + ": " + item(inventory.getItem(slot)));
			}
			break;
		default:
			if (!words[1].startsWith("/")) throw new IllegalArgumentException("no action " + words[1]);
			report(server.type(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length))), "");
		}
	}

	private static void report(boolean done, String outcome) {
		if (!done) System.out.println("cancelled");
		else if (!outcome.isEmpty()) System.out.println(outcome);
	}

	private static double number(String word) {
		return Double.parseDouble(word);
	}

	private static String where(Player player) {
		Location at = player.getLocation();
		return String.format("%s at %.2f %.2f %.2f, yaw %.1f, pitch %.1f", player.getName(), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
	}

	private static String item(ItemStack item) {
		if (item == null) return "nothing";
		String name = item.getItemMeta().getDisplayName();
		return item.getType() + (name == null ? "" : " \"" + ChatColor.stripColor(name) + "\"");
	}
}
