// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions o = new DumperOptions();
		o.setIndent(2);
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setAllowUnicode(true);
		o.setWidth(4096);
		String dump = new Yaml(o).dump(toMap(this));
		// No header is written here, or read on load, unlike Bukkit's options().header().
		return dump.equals("{}\n") ? "" : dump;
	}

	private static Map<String, Object> toMap(ConfigurationSection s) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : s.getValues(false).entrySet())
			m.put(e.getKey(), e.getValue() instanceof ConfigurationSection ? toMap((ConfigurationSection) e.getValue()) : e.getValue());
		return m;
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object input;
		try {
			// SafeConstructor leaves maps with a "==" key as plain sections, where Bukkit's
			// constructor builds ConfigurationSerializable objects from them.
			input = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (input == null) return;
		if (!(input instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
		for (Map.Entry<?, ?> e : ((Map<?, ?>) input).entrySet()) {
			if (e.getValue() instanceof Map) createSection(e.getKey().toString(), (Map<?, ?>) e.getValue());
			else set(e.getKey().toString(), e.getValue());
		}
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(file);
		} catch (FileNotFoundException ignored) {
		} catch (Exception ex) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(reader);
		} catch (Exception ex) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load configuration from stream", ex);
		}
		return c;
	}
}
