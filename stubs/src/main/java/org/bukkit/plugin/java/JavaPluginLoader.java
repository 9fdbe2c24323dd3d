// Stand-in for the server's plug-in loader (the host's part, not the real one).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public record JavaPluginLoader(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
	
	static JavaPluginLoader loading;
	
	/** Loads the plug-in in source (jar or folder) as its plugin.yml says; its commands go into labels by name and alias. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File source, File pluginsFolder, Server server, Map<String, PluginCommand> labels) throws Exception {
		URLClassLoader classLoader = new URLClassLoader(new URL[] { source.toURI().toURL() }, JavaPluginLoader.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = classLoader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPluginLoader loader = new JavaPluginLoader(server, name, new File(pluginsFolder, name), labels);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		commands.forEach((commandName, properties) -> {
			PluginCommand command = new PluginCommand(commandName);
			labels.put(commandName, command);
			for (Object alias : (List<Object>) properties.getOrDefault("aliases", List.of())) {
				labels.put(alias.toString(), command);
			}
		});
		loading = loader;
		try {
			return Class.forName((String) description.get("main"), true, classLoader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		} finally {
			loading = null;
		}
	}
}
