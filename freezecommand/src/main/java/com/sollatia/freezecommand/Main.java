/*
 * Plugin entry point: on enable it logs, binds the freeze and unfreeze command executors,
 * registers the FreezeEvents listener with this plugin instance, and logs again; on disable it
 * only logs.
 */
package com.sollatia.freezecommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	
	
	
	
	@Override
	public void onEnable()
	{
		getLogger().info("(!) FreezeCommand Has Been Enabled!");
	
		registerCommands();
		registerEvents();
		beCool();
	}
	public void beCool() {
		getLogger().info("(!) Thanks for using my plugin! be sure to rate on the site!");
	}
	public void registerEvents() {
		Bukkit.getServer().getPluginManager().registerEvents(new FreezeEvents(this), this);
		getLogger().info("(!) Events Loaded!");
	}
	
	public void registerCommands() {
		// Each command name must be declared in the plugin description for getCommand to find it.
		getCommand("freeze").setExecutor(new Freezecmd());
		getCommand("unfreeze").setExecutor(new Unfreezecmd());
		getLogger().info("(!) Commands Loaded!");
	}
	
	@Override
	public void onDisable()
	{
		getLogger().info("(!) FreezeCommand Has Been Disabled!");
	}
}
