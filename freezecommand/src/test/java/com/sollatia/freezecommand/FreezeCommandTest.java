/*
 * Drives the freeze plug-in end to end through a Server that loads it and turns players' typing,
 * moving, building, fighting and clicking into events. Each test starts from a new Server with two
 * players: Staff holds Freeze.freeze and Target holds nothing. Tests act through the server and
 * then check messages, blocks, positions, open inventories and the log. Freezecmd.frozen and the
 * captured log are static and outlive each server, so start clears both first. heard empties a
 * sender's message list as it reads it, so each check sees only the messages sent since the
 * previous one.
 */
package com.sollatia.freezecommand;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FreezeCommandTest {
	/**
	 * Filled by the filter that the static block installs, in arrival order, and kept across tests
	 * until cleared.
	 */
	private static final List<String> log = new ArrayList<>();
	/**
	 * The divider expected above and below each whilst-frozen warning.
	 */
	private static final String RULE = "--------------------------";
	private Server server;
	private Player staff, target;

	static {
		// Every log line passes the root's console handler, and List.add lets each through.
		Logger.getLogger("").getHandlers()[0].setFilter(record -> log.add(record.getMessage()));
	}

	@BeforeEach
	void start() throws Exception {
		// Without this, a player frozen in an earlier test would still count as frozen here.
		Freezecmd.frozen.clear();
		// Cleared before load, so at the start of a test the log holds exactly the lines that
		// onEnable writes.
		log.clear();
		server = new Server();
		server.load(getClass().getClassLoader());
		// Every player joins at (0.5, 64, 0.5); Target has no permission, so it can neither freeze
		// anyone nor bypass a freeze.
		staff = server.join("Staff", "Freeze.freeze");
		target = server.join("Target");
	}

	/** The messages sender got since the last call, colours stripped. */
	private static List<String> heard(CommandSender sender) {
		List<String> heard = new ArrayList<>();
		for (String message : sender.getMessages()) heard.add(ChatColor.stripColor(message));
		sender.getMessages().clear();
		return heard;
	}

	/**
	 * Expects the prefix line and then exactly the given messages. The typed line is the assertion
	 * message, so a failure names the command; refusals that return false get the server's usage
	 * line, which callers list last.
	 */
	private void answers(CommandSender sender, String line, String... messages) {
		server.type(sender, line);
		List<String> expected = new ArrayList<>(Arrays.asList(messages));
		expected.add(0, "[Freeze] ");
		assertEquals(expected, heard(sender), line);
	}

	/**
	 * Target is still at the join spot here, so its block (0, 64, 0) becomes glowstone and Target
	 * lands at (0.5, 65, 0.5).
	 */
	private void freezeTarget() {
		server.type(staff, "/freeze Target");
		heard(staff);
		heard(target);
	}

	/**
	 * The three lines of a whilst-frozen warning: the divider, the sentence and the divider again.
	 */
	private List<String> warning(String what) {
		return Arrays.asList(RULE, "You cannot " + what + " whilst frozen!", RULE);
	}

	@Test
	void enablingRegistersCommandsAndListenerAndStoppingLogsDisable() {
		assertEquals(Arrays.asList("(!) FreezeCommand Has Been Enabled!", "(!) Commands Loaded!", "(!) Events Loaded!", "(!) Thanks for using my plugin! be sure to rate on the site!"), log);
		log.clear();
		server.stop();
		assertEquals(Arrays.asList("(!) FreezeCommand Has Been Disabled!"), log);
	}

	@Test
	void freezeLocksTheTargetOnGlowstoneBehindTheMenu() {
		// Floor of -3.2 is -4, so the block at the feet is (10, 64, -4). It becomes glowstone, and
		// Target is centred on top of it at (10.5, 65, -3.5).
		target.teleport(new Location(target.getWorld(), 10.7, 64, -3.2));
		answers(staff, "/freeze Target", "You have frozen Target!");
		assertEquals(Arrays.asList("[Freeze] ", "You have been frozen, please follow the instructions given by the staff members!"), heard(target));
		assertEquals(Arrays.asList("Target"), Freezecmd.frozen);
		assertEquals(Material.GLOWSTONE, target.getWorld().getBlockAt(10, 64, -4).getType());
		Location at = target.getLocation();
		assertArrayEquals(new double[] {10.5, 65, -3.5}, new double[] {at.getX(), at.getY(), at.getZ()});
		Inventory menu = target.getOpenInventory();
		// translateAlternateColorCodes turns &c into the red code, so the title is RED followed by
		// the text.
		assertEquals(ChatColor.RED + "Freeze Menu", menu.getName());
		assertEquals(27, menu.getSize());
		// Every slot is checked, so the 27-slot menu must be full.
		for (int slot = 0; slot < 27; slot++) {
			ItemMeta meta = menu.getItem(slot).getItemMeta();
			assertEquals(ChatColor.BLUE + "You have been frozen!", meta.getDisplayName());
			assertEquals(Arrays.asList(ChatColor.RED + "Please follow the instructions", ChatColor.RED + "given by staff!", "", ChatColor.GRAY + "Freeze Command"), meta.getLore());
		}
	}

	@Test
	void freezeRefusals() {
		server.join("Boss", "Freeze.bypass");
		// Target lacks Freeze.freeze, so the permission refusal comes first even though Boss could
		// bypass.
		answers(target, "/freeze Boss", "You are lacking permissions to perform this command!", "/freeze <player>");
		answers(staff, "/freeze", "To use this command, do /freeze <player>!", "/freeze <player>");
		answers(staff, "/freeze Target Boss", "To use this command, do /freeze <player>!", "/freeze <player>");
		answers(staff, "/freeze Nobody", "This player either doesn't exist, or isn't online!", "/freeze <player>");
		// The self check runs after the online lookup but before the bypass check.
		answers(staff, "/freeze Staff", "You cannot freeze yourself!", "/freeze <player>");
		answers(staff, "/freeze Boss", "This player has permissions to bypass /freeze!", "/freeze <player>");
		freezeTarget();
		// This reply returns true, so no usage line follows, and the list still holds Target only
		// once.
		answers(staff, "/freeze Target", "The player Target is already frozen! to unfreeze this player do /unfreeze <player>!");
		assertEquals(Arrays.asList("Target"), Freezecmd.frozen);
	}

	@Test
	void unfreezeClearsTheGlowstoneAndTheMenuForGood() {
		freezeTarget();
		answers(staff, "/unfreeze Target", "You have unfrozen Target!");
		assertEquals(Arrays.asList("[Freeze] ", "You have been unfrozen, thankyou for following along with the given instructions!"), heard(target));
		assertTrue(Freezecmd.frozen.isEmpty());
		// The first freeze made (0, 64, 0) glowstone; unfreeze turns it back to air.
		assertEquals(Material.AIR, target.getWorld().getBlockAt(0, 64, 0).getType());
		// Ten ticks are more than the five-tick reopen delay, so a null view shows that the menu
		// stays shut after the unfreeze.
		server.getScheduler().tick(10);
		assertNull(target.getOpenInventory());
		freezeTarget();
		// Target still stands at y 65, so this freeze made (0, 65, 0) glowstone. Swapping it for
		// stone checks that unfreeze removes only glowstone.
		Block under = target.getWorld().getBlockAt(0, 65, 0);
		under.setType(Material.STONE);
		server.type(staff, "/unfreeze Target");
		assertEquals(Material.STONE, under.getType());
		// Target now stands in (0, 66, 0). Water is not air, so the next freeze places no
		// glowstone, and the unfreeze must leave the water as it is.
		Block water = target.getWorld().getBlockAt(0, 66, 0);
		water.setType(Material.WATER);
		freezeTarget();
		// The new Player takes the name and last spot of the old one, so the unfreeze finds Target
		// online again.
		server.quit(target);
		server.join("Target").teleport(target.getLocation());
		answers(staff, "/unfreeze Target", "You have unfrozen Target!");
		assertEquals(Material.WATER, water.getType());
	}

	@Test
	void unfreezeRefusals() {
		answers(target, "/unfreeze Staff", "You are lacking permissions to perform this command!", "/unfreeze <player>");
		answers(staff, "/unfreeze Target Staff", "To use this command, do /unfreeze <player>!", "/unfreeze <player>");
		answers(staff, "/unfreeze Nobody", "This player either doesn't exist, or isn't online!", "/unfreeze <player>");
		answers(staff, "/unfreeze Staff", "You cannot unfreeze yourself!", "/unfreeze <player>");
		// Target was never frozen; this reply carries no usage line.
		answers(staff, "/unfreeze Target", "The player Target is already unfrozen! to freeze this player do /freeze <player>!");
	}

	@Test
	void aFrozenPlayerMovesOnlyInsideTheirBlock() {
		freezeTarget();
		// (0.9, 65.5, 0.1) is still inside block (0, 65, 0), so the move is kept and no warning is
		// sent.
		server.move(target, new Location(target.getWorld(), 0.9, 65.5, 0.1, 30, 5));
		assertEquals(0.9, target.getLocation().getX());
		assertTrue(heard(target).isEmpty());
		// x 1.2 falls in block 1, so Target is put back at the centre (0.5, 65, 0.5) with the
		// earlier yaw 30 and pitch 5, and is warned.
		server.move(target, new Location(target.getWorld(), 1.2, 65, 0.5, 90, 0));
		Location at = target.getLocation();
		assertArrayEquals(new double[] {0.5, 65, 0.5, 30, 5}, new double[] {at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()});
		assertEquals(warning("move"), heard(target));
		// Staff is not frozen, so the move is applied and the player holds that very Location
		// object.
		server.move(staff, at);
		assertSame(at, staff.getLocation());
	}

	@Test
	void aFrozenPlayerCannotBuild() {
		freezeTarget();
		// y 63 is below 64, so the block starts as stone.
		Block block = target.getWorld().getBlockAt(3, 63, 3);
		assertFalse(server.place(target, block, Material.ICE));
		assertEquals(warning("place"), heard(target));
		assertFalse(server.breakBlock(target, block));
		assertEquals(warning("break"), heard(target));
		assertEquals(Material.STONE, block.getType());
		// Staff is unaffected: the ice is placed, then broken to air.
		assertTrue(server.place(staff, block, Material.ICE));
		assertTrue(server.breakBlock(staff, block));
		assertEquals(Material.AIR, block.getType());
	}

	@Test
	void aFrozenPlayerDoesNotGetHungry() {
		freezeTarget();
		// The food change is cancelled, so Target stays at the full 20.
		assertFalse(server.changeFoodLevel(target, 5));
		assertEquals(20, target.getFoodLevel());
	}

	@Test
	void noDamageToOrFromAFrozenPlayer() {
		Player other = server.join("Other");
		freezeTarget();
		assertFalse(server.damage(target, null, 2));
		assertFalse(server.damage(target, staff, 1));
		assertFalse(server.damage(staff, target, 1));
		// Across the three cancelled hits Target receives only these two lines, so damage with no
		// damager sends nothing.
		assertEquals(Arrays.asList("You cannot attack other players while frozen!", "Please stay away from players while they are frozen!"), heard(target));
		// Staff takes 1 from Other and neither is frozen, so the health goes from 20 to 19; the
		// cancelled hit at 304 left it at 20.
		assertTrue(server.damage(staff, other, 1));
		assertEquals(19, staff.getHealth());
	}

	@Test
	void aFrozenPlayersCommandsDoNotRun() {
		freezeTarget();
		// The preprocess event is cancelled, so no plug-in command runs.
		assertFalse(server.type(target, "/freeze Staff"));
		assertEquals(warning("use commands"), heard(target));
	}

	@Test
	void aFrozenPlayerCannotChat() {
		freezeTarget();
		// Cancelled chat reaches no one, so Staff hears nothing, while Staff's own chat still
		// reaches Target.
		assertFalse(server.type(target, "let me go"));
		assertEquals(warning("speak"), heard(target));
		assertTrue(heard(staff).isEmpty());
		server.type(staff, "stay");
		assertEquals(Arrays.asList("<Staff> stay"), heard(target));
	}

	@Test
	void theMenuComesBackFiveTicksAfterItIsClosed() {
		freezeTarget();
		Inventory menu = target.getOpenInventory();
		target.closeInventory();
		// After four ticks the menu is still shut; on the fifth the same inventory object opens
		// again.
		server.getScheduler().tick(4);
		assertNull(target.getOpenInventory());
		server.getScheduler().tick(1);
		assertSame(menu, target.getOpenInventory());
		server.quit(target);
		log.clear();
		server.getScheduler().tick(5);
		// Once Target has quit, the reopen logs this line.
		assertEquals(Arrays.asList(ChatColor.RED + "Error: (Targethas disconnected whilst frozen!)"), log);
	}

	@Test
	void aFrozenPlayerCannotClickOrDrag() {
		freezeTarget();
		// Both the click and the drag are cancelled, so slot 0 keeps its ice.
		assertFalse(server.click(target, 0, false));
		assertFalse(server.click(target, 0, true));
		assertNotNull(target.getOpenInventory().getItem(0));
	}

	@Test
	void aHopperCannotEmptyAnInventoryTitledFreezeMenu() {
		ItemStack ice = new ItemStack(Material.ICE);
		// The title is matched regardless of colour and letter case, so a blue "FREEZE menu" is
		// protected, while the hopper empties the chest below.
		Inventory menu = Bukkit.createInventory(null, 9, ChatColor.BLUE + "FREEZE menu");
		menu.setItem(2, ice);
		assertNull(server.hopper(menu));
		assertSame(ice, menu.getItem(2));
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		chest.setItem(2, ice);
		assertSame(ice, server.hopper(chest).getItem(0));
		assertNull(chest.getItem(2));
	}
}
