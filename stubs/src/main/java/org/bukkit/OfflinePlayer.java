// Stand-in for the server API.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();
	boolean hasPlayedBefore();
	Player getPlayer();
	UUID getUniqueId();
}
