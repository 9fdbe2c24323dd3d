// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.introspector.BeanAccess;

public class YamlConfiguration {
	
	private final Map<String, Object> values = new LinkedHashMap<>();
	
	/** Item stacks go with their class as tag, and no other class is read. */
	private static Yaml yaml() {
		LoaderOptions options = new LoaderOptions();
		options.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
		Yaml yaml = new Yaml(options);
		yaml.setBeanAccess(BeanAccess.FIELD);
		return yaml;
	}
	
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			Map<String, Object> values = yaml().load(reader);
			if (values != null) {
				configuration.values.putAll(values);
			}
		} catch (IOException e) {
			// a missing file is an empty configuration
		}
		return configuration;
	}
	
	public void set(String path, Object value) {
		// A dotted path stays one flat key here; Bukkit makes nested sections.
		values.put(path, value);
	}
	
	public List<?> getList(String path) {
		return values.get(path) instanceof List<?> list ? list : null;
	}
	
	public void save(File file) throws IOException {
		// Unlike Bukkit, missing parent folders are not created before writing.
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			yaml().dump(values, writer);
		}
	}
}
