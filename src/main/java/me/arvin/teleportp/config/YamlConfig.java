/*
 * Keeps one YamlConfig per file name in a static list, matching names without regard to case, so
 * open and loadConfig return the same object and the same lazily loaded ConfigFile. Files are read
 * from the plugin data folder through ConfigLoader. They can be reloaded, reset to the bundled
 * resource, or merged with it.
 */
package me.arvin.teleportp.config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.util.ConfigFile;
import me.arvin.teleportp.util.ConfigLoader;

import org.apache.commons.lang.StringEscapeUtils;

public class YamlConfig {

	private static List<YamlConfig> instances = new ArrayList<>();

	private String filename;
	private ConfigFile config;
	private HashMap<String, Object> values = new HashMap<>();

	public YamlConfig(String filename) {
		this.filename = filename;
		instances.add(this);
	}

	public static YamlConfig open(String filename) {
		for (YamlConfig yml : instances) {
			if (yml.getFilename().equalsIgnoreCase(filename)) {
				return yml;
			}
		}
		// Calling the constructor registers the new instance, so a second call with the same name
		// finds it.
		return new YamlConfig(filename);
	}

	public static ConfigFile loadConfig(String filename) {
		for (YamlConfig yml : instances) {
			if (yml.getFilename().equalsIgnoreCase(filename)) {
				return yml.getConfig();
			}
		}
		return new YamlConfig(filename).getConfig();
	}

	public String getFilename() {
		return filename;
	}

	// Remembers the current values, restores the bundled file and writes the remembered values back into it.
	public YamlConfig mergeDefaults() {
		// Null values, keys starting with '#', and comment keys named after the plugin followed by
		// _CMT_ are not remembered.
		for (String key : getConfig().getKeys()) {
			if (getConfig().getValue(key) == null || key.startsWith("#")
					|| key.startsWith(Main.getInstance().getDescription().getName() + "_CMT_")) {
				continue;
			}
			if (getConfig().getSection(key) != null) {
				copyKeys(key);
			} else {
				// Top-level values are stored as XML-unescaped strings, while nested leaves
				// collected by copyKeys keep their original objects.
				String value = StringEscapeUtils.unescapeXml(String.valueOf(config.getValue(key)));
				values.put(key, value);
			}
		}
		Main.getInstance().saveResource(getFilename(), true);
		reloadConfig();
		// Only keys that still exist as plain values in the bundled file are restored, so removed
		// keys drop out and new keys keep their defaults.
		for (String key : values.keySet()) {
			if (getConfig().getValue(key) != null && getConfig().getSection(key) == null) {
				getConfig().setValue(key, values.get(key));
			}
		}
		getConfig().save();
		return this;
	}

	private void copyKeys(String key) {
		for (String path : config.getSection(key).getKeys(false)) {
			// Builds the full dotted path, e.g. section HomeItem with child Lore gives
			// HomeItem.Lore, and recurses into subsections.
			path = config.getSection(key).getCurrentPath() + "." + path;
			if (config.getSection(path) == null) {
				values.put(path, config.getValue(path));
			} else {
				copyKeys(path);
			}
		}
	}

	public ConfigFile getConfig() {
		if (config == null) {
			config = new ConfigLoader(Main.getInstance()).load(this.getFilename());
		}
		return this.config;
	}

	public File getDataFile() {
		return new File(Main.getInstance().getDataFolder(), getFilename());
	}

	public void reloadConfig() {
		config = new ConfigLoader(Main.getInstance()).load(this.getFilename());
	}

	public YamlConfig saveDefaultIfAbsent() {
		if (!new File(Main.getInstance().getDataFolder(), getFilename()).exists()) {
			Main.getInstance().saveResource(getFilename(), true);
		}
		return this;
	}

	public YamlConfig saveDefaultIn(File folder) {
		if (!new File(folder, getFilename()).exists()) {
			Main.getInstance().saveResource(getFilename(), true);
		}
		return this;
	}
}
