/*
 * Bukkit plugin entry point that stores each player's inventory in a YAML file named by UUID under
 * an "inventories" subfolder of the data folder. On enable it creates both folders, then writes a
 * file with the current inventory for each online player who lacks one. It then wires up the
 * /inventory command executor, tab completer and join listener, which reach the folder through
 * getPlayerInventoriesFolder.
 */
package io.rehman.liveinventory;

import io.rehman.liveinventory.commands.LiveInventoryCommands;
import io.rehman.liveinventory.events.LiveInventoryEvents;
import io.rehman.liveinventory.utils.LiveInventoryTabCompletion;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LiveInventory extends JavaPlugin {
	
	/**
	 * Only a path here; the directory itself is made in onEnable.
	 */
	private File playerInventoriesFolder = new File(getDataFolder(), "inventories");
	public File getPlayerInventoriesFolder() { return playerInventoriesFolder; }
	
	/**
	 * Used in onEnable to fill files for players found without one.
	 */
	private LiveInventoryCommands commands = new LiveInventoryCommands(this);
	public LiveInventoryCommands getCommands() { return commands; }
	
	public void onEnable() {
		
		// mkdir creates only the last directory, so the data folder must exist before the
		// inventories subfolder is made below.
		if (!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}
		
		if (!playerInventoriesFolder.exists()) {
			playerInventoriesFolder.mkdir();
		}
		
		for (Player player: Bukkit.getOnlinePlayers()) {
			getLogger().info("Checking for missing offline inventories...");
			File playerInventoryFile = new File(getPlayerInventoriesFolder(), player.getUniqueId().toString() + ".yml");
			// For a missing file this yields an empty configuration, so the save below creates the
			// file before saveInventoryToFile writes the "inventory" key into it.
			YamlConfiguration configuration = YamlConfiguration.loadConfiguration(playerInventoryFile);
			if (playerInventoryFile.exists() == false) {
				getLogger().info("Created offline inventory for: " + player.getName());
				try {
					configuration.save(playerInventoryFile);
					commands.saveInventoryToFile(player);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				getLogger().info("(Success) All players have an offline inventory! InventorySafe is ready!");
			}
		}
		
		this.getCommand("inventory").setExecutor(new LiveInventoryCommands(this));
		this.getCommand("inventory").setTabCompleter(new LiveInventoryTabCompletion());
		getServer().getPluginManager().registerEvents(new LiveInventoryEvents(this), this);
	}
	
	public void onDisable() {
		
	}
}
