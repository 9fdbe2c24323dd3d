// Stand-in for the server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only a few of Bukkit's Server methods.
 */
public interface Server {
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(String name);
	OfflinePlayer getOfflinePlayer(String name);
	Inventory createInventory(InventoryHolder owner, int size, String title);
	PluginManager getPluginManager();
}
