// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	/** Set by the loader before the plug-in's own fields are initialised. */
	private final JavaPluginLoader loader = JavaPluginLoader.loading;
	
	public File getDataFolder() {
		return loader.dataFolder();
	}
	
	public Logger getLogger() {
		return Logger.getLogger(loader.name());
	}
	
	public PluginCommand getCommand(String name) {
		return loader.commands().get(name);
	}
	
	public Server getServer() {
		return loader.server();
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
}
