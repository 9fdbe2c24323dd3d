/*
 * Suggests /inventory arguments. The first position gets the subcommands, the second gets
 * live/saved, or "all" plus online names, and later positions get online names. Suggestions are
 * not narrowed by what has been typed.
 */
package io.rehman.liveinventory.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class LiveInventoryTabCompletion implements TabCompleter {
	
	/**
	 * One list is reused across calls and cleared before each branch refills it.
	 */
	private List<String> list = new ArrayList<String>();
	private List<String> playersOnline = new ArrayList<String>();
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("inventory")) {
			// Rebuilt on every call, so names reflect who is online right now.
			playersOnline.clear();
			for (Player player: Bukkit.getOnlinePlayers()) {
				playersOnline.add(player.getName());
			}
			
			if (args.length == 1) {
				list.clear();
				list.add("open");
				list.add("save");
				list.add("restore");
			} else if (args.length == 2) {
				switch (args[0]) {
				case "open":
					list.clear();
					list.add("saved");
					list.add("live");
					break;
				case "save":
					list.clear();
					list.add("all");
					list.addAll(playersOnline);
					break;
				case "restore":
					list.clear();
					// Restore suggests only online player names.
					list.addAll(playersOnline);
					break;
				}
			} else if (args.length > 2) {
				list.clear();
				list.addAll(playersOnline);
			}
		}
		return list;
	}
	
}
