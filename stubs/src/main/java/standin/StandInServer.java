// Stand-in for the server program, the host (see README.md): loads the jars in plugins/ and takes console lines.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements Server, PluginManager, CommandSender {
	
	private final File pluginsFolder;
	private final PrintStream out;
	/** Everyone who ever joined, by lower-case name. */
	private final Map<String, Person> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	
	public StandInServer(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		Bukkit.setServer(this);
	}
	
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		server.line("reload");
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop");) {
			try {
				server.line(line);
			} catch (Exception e) {
				server.out.println("Error: " + e);
			}
		}
		server.plugins.forEach(JavaPlugin::onDisable);
	}
	
	/** Loads the plug-in in source (a jar or a folder) and enables it. */
	public void enable(File source) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.load(source, pluginsFolder, this, commands);
		plugins.add(plugin);
		plugin.onEnable();
	}
	
	/** Takes one console line: join, quit, give, as, tab, show, reload, else a console command. */
	public void line(String line) throws Exception {
		String[] words = line.stripLeading().split(" ", 3);
		Person player = words.length > 1 ? players.get(words[1].toLowerCase()) : null;
		switch (words[0]) {
		case "join":
			player = players.computeIfAbsent(words[1].toLowerCase(), key -> new Person(words[1]));
			player.online = true;
			out.println(player.getName() + " joined the game");
			for (Map.Entry<Listener, Method> handler : handlers) {
				handler.getValue().invoke(handler.getKey(), new PlayerJoinEvent(player));
			}
			break;
		case "quit":
			player.online = false;
			break;
		case "give":
			String[] item = words[2].split(" ");
			player.inventory.contents[Arrays.asList(player.inventory.contents).indexOf(null)] = new ItemStack(item[0], Integer.parseInt(item[1]));
			break;
		case "as":
			run(player, words[2], false);
			break;
		case "tab":
			out.println(run(player, words[2], true));
			break;
		case "show":
			out.println(player.inventory);
			if (player.open != null) {
				out.println(player.getName() + " has open " + player.open);
			}
			break;
		case "reload":
			plugins.forEach(JavaPlugin::onDisable);
			plugins.clear();
			commands.clear();
			handlers.clear();
			File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
			for (File jar : jars == null ? new File[0] : jars) {
				enable(jar);
			}
			break;
		default:
			run(this, line.trim(), false);
		}
	}
	
	/** Runs or tab-completes a command line as sender. */
	private List<String> run(CommandSender sender, String commandLine, boolean tab) {
		String[] words = commandLine.replaceFirst("^/", "").split(" ", tab ? -1 : 0);
		PluginCommand command = commands.get(words[0].toLowerCase());
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (tab) {
			return command.tabComplete(sender, words[0], args);
		} else {
			command.execute(sender, words[0], args);
		}
		return List.of();
	}
	
	public List<Person> getOnlinePlayers() {
		return players.values().stream().filter(player -> player.online).toList();
	}
	
	public Player getPlayer(String name) {
		Person player = players.get(name.toLowerCase());
		// Only an exact name, ignoring case, is found here; Bukkit's getPlayer also falls back to
		// an online name starting with it.
		return player != null && player.online ? player : null;
	}
	
	public OfflinePlayer getOfflinePlayer(String name) {
		return players.getOrDefault(name.toLowerCase(), new Person(name));
	}
	
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored and any size is accepted, while Bukkit demands a multiple of 9 no
		// larger than 54.
		return new Box(title, size);
	}
	
	public PluginManager getPluginManager() {
		return this;
	}
	
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only public methods are collected, and each one gets every join event whatever it
			// declares; Bukkit also registers non-public handlers and dispatches by parameter
			// type.
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(Map.entry(listener, method));
			}
		}
	}
	
	public void sendMessage(String message) {
		out.println(message);
	}
	
	private class Person implements Player {
		
		private final String name;
		private final Box inventory;
		private Inventory open;
		private boolean online;
		
		private Person(String name) {
			this.name = name;
			this.inventory = new Box(name + "'s live inventory", 36);
		}
		
		public String getName() {
			return name;
		}
		
		public String getDisplayName() {
			return name;
		}
		
		public UUID getUniqueId() {
			// Here the UUID depends only on the lower-cased name, unlike an online-mode server,
			// where it comes from the player's account.
			return UUID.nameUUIDFromBytes(name.toLowerCase().getBytes(StandardCharsets.UTF_8));
		}
		
		public boolean hasPlayedBefore() {
			return players.get(name.toLowerCase()) == this;
		}
		
		public Player getPlayer() {
			return online ? this : null;
		}
		
		public Inventory getInventory() {
			return inventory;
		}
		
		public void openInventory(Inventory inventory) {
			open = inventory;
		}
		
		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}
	}
	
	private static class Box implements Inventory {
		
		private final String title;
		private ItemStack[] contents;
		
		private Box(String title, int size) {
			this.title = title;
			this.contents = new ItemStack[size];
		}
		
		public ItemStack[] getContents() {
			return contents.clone();
		}
		
		public void setContents(ItemStack[] items) {
			// A longer array is cut short and a shorter one padded with nulls, whereas Bukkit
			// rejects more items than slots.
			contents = Arrays.copyOf(items, contents.length);
		}
		
		public String toString() {
			StringBuilder text = new StringBuilder(title + " (" + contents.length + " slots):");
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] != null) {
					text.append(" [" + slot + "] " + contents[slot]);
				}
			}
			return text.toString();
		}
	}
}
