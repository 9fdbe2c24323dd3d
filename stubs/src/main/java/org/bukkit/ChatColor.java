// Stand-in for the server API.
package org.bukkit;

import java.util.regex.Pattern;

/**
 * Unlike Bukkit's enum, this stub has no colour constants.
 */
public final class ChatColor {
	
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		Pattern code = Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE);
		return code.matcher(textToTranslate).replaceAll(match -> "\u00a7" + match.group(1).toLowerCase());
	}
}
