/*
 * Runs the /inventory subcommands, for players only. "open live" shows another player's real
 * inventory, and "open saved" shows the stored copy in a 54-slot view. "save" writes inventory
 * contents under the key "inventory" in the per-UUID YAML file, and "restore" copies that list
 * back. Dispatch goes first by argument count, then by the first word; incomplete forms print
 * usage. A single named player must have joined before and be online now.
 */
package io.rehman.liveinventory.commands;

import io.rehman.liveinventory.LiveInventory;
import io.rehman.liveinventory.utils.MessageHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class LiveInventoryCommands implements CommandExecutor {
	
	private LiveInventory plugin;
	
	public LiveInventoryCommands(LiveInventory plugin) {
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//Rejecting the console
		if (!(sender instanceof Player)) {
			this.plugin.getLogger().warning("These commands cannot be used by the console!");
			// Returning false makes Bukkit reply with the command's usage text.
			return false;
		}
		
		//Casting sender into player.
		Player asker = (Player) sender;
		
		//Checking if command used is "/inventory"
		if (cmd.getName().equalsIgnoreCase("inventory")) {
				//Displaying the help if a command is used without arguments
				if (args.length == 0) {
					displayHelp(sender);
				} else if (args.length == 1) {
					
					//Checking if any of the initial arguments are used.
					switch (args[0]) {
					
					case "open":
						MessageHandler.showError(sender, "Usage: /inv open <live | saved> <player>");
						break;
					case "save":
						MessageHandler.showError(sender, "Usage: /inv save <player | all>");
						break;
					case "restore":
						MessageHandler.showError(sender, "Usage: /inv restore <player | all>");
						break;
					}
					
					//Checks if trying to use another arguments after an initial argument.
				} else if (args.length == 2) {
					switch (args[0]) {
					case "open":
						if (args[1].equals("live")) {
							MessageHandler.showError(sender, "Usage: /inv open live <player>");
						} else if (args[1].equals("saved")) {
							MessageHandler.showError(sender, "Usage: /inv open saved <player>");
						}
						break;
					
					case "save":
						// If getName is null, equalsIgnoreCase gives false and no message is sent.
						OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[1]);
						// "all" is checked before the name lookup, and it covers online players
						// only.
						if (args[1].equals("all")) {
							MessageHandler.showWarning(sender, "Saving everyone's inventories...");
							for (Player p: Bukkit.getOnlinePlayers()) {
								saveInventoryToFile(p);
							}
							MessageHandler.showSuccess(sender, "&2(&aSuccess&2)&a Saved everyone's inventories!");
						} else if (args[1].equalsIgnoreCase(offlinePlayer.getName())) {
							// The checks run in order: never joined, then offline, then save
							// through getPlayer, which is the online Player.
							if (offlinePlayer.hasPlayedBefore() == false) {
								MessageHandler.showError(sender, "Cannot save player's inventory - This player has never joined your server before!");
							} else if (offlinePlayer.getPlayer() == null) {
								MessageHandler.showError(sender, "This player is not online at the moment, try again later.");
							} else {
								saveInventoryToFile(offlinePlayer.getPlayer());
								MessageHandler.showSuccess(sender, "&2(&aSuccess&2)&a Saved " + offlinePlayer.getName() + "'s inventory!");
							}
						}
						break;
					case "restore":
					
						OfflinePlayer myOfflinePlayer = Bukkit.getOfflinePlayer(args[1]);
						
						if (args[1].equals("all")) {
							for (Player p: Bukkit.getOnlinePlayers()) {
								restoreInventory(p);
							}
							MessageHandler.showSuccess(asker, "&2(&aSuccess&2)&a Everyone's inventories have been restored from file!");
						} else if (args[1].equalsIgnoreCase(myOfflinePlayer.getName()) == true) {
							if (myOfflinePlayer.hasPlayedBefore() != true) {
								MessageHandler.showError(sender, "Cannot restore player's inventory - This player has never joined your server before!");
							} else if (myOfflinePlayer.getPlayer() == null) {
								MessageHandler.showError(sender, "This player is not online at the moment, try again later.");
							} else {
								restoreInventory(myOfflinePlayer.getPlayer());
								MessageHandler.showSuccess(sender, "&2(&aSuccess&2)&a Restored " + myOfflinePlayer.getName() + "'s inventory!");
							}
						}
						break;
					}
				} else if (args.length == 3) {
					
					switch (args[0]) {
					case "open":
						if (args[1].equals("live")) {
							// The compare is exact and case-sensitive against the display name.
							if (args[2].equals(asker.getDisplayName())) {
								MessageHandler.showError(asker, "Error - You cannot open your own inventory!");
								
							} else if (Bukkit.getServer().getPlayer(args[2]) != null) {
								// getPlayer(String) can match by name prefix, so typing "Ste" may
								// resolve to "Steve"; the view opens only when args[2] is exactly
								// "Steve".
								if (args[2].equals(Bukkit.getServer().getPlayer(args[2]).getName())) {
									Inventory playerInventory = Bukkit.getPlayer(args[2]).getInventory();
									// Opens the target's actual inventory, so the viewer's edits
									// change it live.
									asker.openInventory(playerInventory);
								} else {
									MessageHandler.showError(asker, "Usage: /inv save <player | all>");
								}
							} else if (Bukkit.getServer().getPlayer(args[2]) == null) {
								MessageHandler.showError(asker, "This player is not online at the moment, try again later.");
							}
						} else if (args[1].equals("saved")) {
							if (Bukkit.getServer().getOfflinePlayer(args[2]).hasPlayedBefore() == false) {
								MessageHandler.showError(sender, "Cannot open player's inventory - This player has never joined your server before!");
							} else {
								// Needs no online check, since only the file is read.
								showInventoryFromFile(asker, Bukkit.getServer().getOfflinePlayer(args[2]));
							}
						} else {
							MessageHandler.showError(asker, "Usage: /inv save <player | all>");
						}
						
						break;
					case "save":
						MessageHandler.showError(asker, "Usage: /inv save <player | all>");
						break;
					case "restore":						
						MessageHandler.showError(asker, "Usage: /inv restore <player | all>");
						break;
					}
				}
		}
		// Player senders always get true, so Bukkit never adds its usage text for them.
		return true;
	}
	
	private void displayHelp(CommandSender sender) {
		MessageHandler.showNoPrefix(sender, "&b&l=-=-= &lInventory Safe&r&b =-=-=&r\n&a&lAvaiable Commands:&r\n&a - /inv &bopen <live | saved> &6<player>\n&a - /inv &bsave &6<player>\n&a - /inv &brestore &6<player>");
	}

	public void saveInventoryToFile(Player player) {
		// Keyed by UUID, so a renamed player keeps the same file.
		File playerInventoryFile = new File(plugin.getPlayerInventoriesFolder(), player.getUniqueId().toString() + ".yml");
		YamlConfiguration playerInventoryYaml = YamlConfiguration.loadConfiguration(playerInventoryFile);
		ItemStack[] invContent = player.getInventory().getContents();
		// The whole contents array, empty slots included, replaces any earlier "inventory" value.
		playerInventoryYaml.set("inventory", invContent);
		try {
			// On failure the trace is printed and the caller is not told, so callers still report
			// success.
			playerInventoryYaml.save(playerInventoryFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void showInventoryFromFile(Player viewer, OfflinePlayer player) {
		// With a null holder this is a standalone 6-row chest, apart from the player's inventory,
		// so edits in it are never stored.
		Inventory inventory = Bukkit.getServer().createInventory(null, 54, player.getName() + "'s Inventory");
		YamlConfiguration playerInventoryYaml = YamlConfiguration.loadConfiguration(new File(plugin.getPlayerInventoriesFolder(), player.getUniqueId().toString() + ".yml"));
		// getList returns null when the key is absent, as in a file made only by the join
		// listener.
		ArrayList<ItemStack> savedItems = (ArrayList<ItemStack>) playerInventoryYaml.getList("inventory");
		if (savedItems == null) {
			MessageHandler.showError(viewer, "Error - Player does not have anything in their offline inventory! Use /inv save <player>");
		} else {
			// The list is copied into an array because setContents takes an array.
			ItemStack[] items = new ItemStack[savedItems.size()];
			for (int i = 0; i < savedItems.size(); i++) {
				items[i] = savedItems.get(i);
				inventory.setContents(items);
			}
			viewer.openInventory(inventory);
			MessageHandler.showWarning(viewer, "Any changes made will be discarded here!");
		}
	}
	
	private void restoreInventory(Player player) {
		YamlConfiguration playerInventoryYaml = YamlConfiguration.loadConfiguration(new File(plugin.getPlayerInventoriesFolder(), player.getUniqueId().toString() + ".yml"));
		ArrayList<ItemStack> savedItems = (ArrayList<ItemStack>) playerInventoryYaml.getList("inventory");
		// Nothing saved yet for this player
		if (savedItems == null) {
			// Returns silently, so "restore all" still reports success for players who have
			// nothing saved.
			return;
		}
		ItemStack[] items = new ItemStack[savedItems.size()];
		for (int i = 0; i < savedItems.size(); i++) {
			items[i] = savedItems.get(i);
		}
		player.getInventory().setContents(items);
	}
	
}
