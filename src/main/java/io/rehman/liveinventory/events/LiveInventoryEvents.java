/*
 * Gives each joining player an empty YAML file named by UUID in the inventories folder if none
 * exists. The file has no "inventory" key until a save runs, so "open saved" reports nothing
 * stored.
 */
package io.rehman.liveinventory.events;

import io.rehman.liveinventory.LiveInventory;

import java.io.File;
import java.io.IOException;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LiveInventoryEvents implements Listener {
	
	private LiveInventory plugin;
	
	public LiveInventoryEvents(LiveInventory plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		File playerInventoryFile = new File(plugin.getPlayerInventoriesFolder(), event.getPlayer().getUniqueId().toString() + ".yml");
		if (playerInventoryFile.exists() != true) {
			try {
				// Needs the inventories folder, which onEnable creates first.
				playerInventoryFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
