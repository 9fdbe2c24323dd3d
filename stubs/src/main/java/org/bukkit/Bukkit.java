// Stand-in for the server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
	
	private static Server server;
	
	/**
	 * Replaces any server already set; real Bukkit throws instead.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
	
	public static Server getServer() {
		return server;
	}
	
	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
	
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
	
	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}
}
