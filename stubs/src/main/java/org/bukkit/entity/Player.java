// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/**
 * Only a few Player methods are declared here.
 */
public interface Player extends OfflinePlayer, CommandSender {
	String getDisplayName();
	Inventory getInventory();
	void openInventory(Inventory inventory);
}
