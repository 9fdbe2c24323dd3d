/*
 * Sends chat text after turning & colour codes into Minecraft colour codes. Three methods add a
 * coloured [*] marker before the message: red for errors, green for success and aqua for warnings.
 * showNoPrefix sends the text without one.
 */
package io.rehman.liveinventory.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageHandler {
	
	public static void showError(CommandSender sender, String message) {
		String prefix = "&4[&c*&4]&c ";
		// The prefix and message are translated together, so & codes inside the message work as
		// well.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
	}
	
	public static void showSuccess(CommandSender sender, String message) {
		String prefix = "&2[&a*&2]&a ";
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
	}
	
	public static void showWarning(CommandSender sender, String message) {
		String prefix = "&3[&b*&3]&b ";
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
	}
	
	public static void showNoPrefix(CommandSender sender, String message) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}
}
