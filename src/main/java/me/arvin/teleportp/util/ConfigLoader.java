package me.arvin.teleportp.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads and saves the plugin's YAML files. Between a load and a save each '#' comment line is
 * kept as a "<plugin name>_CMT_<n>" key, so the comments survive.
 */
public class ConfigLoader {

	private JavaPlugin plugin;

	public ConfigLoader(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public String getCommentPrefix() {
		return plugin.getDescription().getName();
	}

	/**
	 * Reads a file of the data folder; a file not on disk loads empty and is not created.
	 */
	public ConfigFile load(String filename) {
		File file = new File(plugin.getDataFolder(), filename);
		StringBuilder yaml = new StringBuilder();
		int count = 0;
		if (file.exists()) {
			try {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					int i = line.indexOf('#');
					// a comment line becomes a key of the same indentation
					if (line.trim().startsWith("#")) {
						line = line.substring(0, i) + getCommentPrefix() + "_CMT_" + count++ + ": '" + line.substring(i + 1).replace("'", "''") + "'";
					}
					yaml.append(line).append('\n');
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new ConfigFile(new ByteArrayInputStream(yaml.toString().getBytes(StandardCharsets.UTF_8)), file, count, plugin);
	}

	/**
	 * Writes the yaml with the comment keys turned back into '#' lines.
	 */
	public void saveConfig(String yaml, File file) {
		String[] lines = yaml.split("\n");
		StringBuilder out = new StringBuilder();
		try {
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				if (line.trim().startsWith(getCommentPrefix() + "_CMT_")) {
					int indent = line.indexOf(getCommentPrefix());
					// a long comment may be folded onto the next, deeper lines
					String value = "v" + line.substring(line.indexOf(':'));
					while (i + 1 < lines.length && lines[i + 1].matches(" {" + (indent + 1) + "}.*")) {
						value += "\n" + lines[++i];
					}
					YamlConfiguration parsed = new YamlConfiguration();
					parsed.loadFromString(value);
					line = line.substring(0, indent) + "#" + parsed.getString("v");
				}
				out.append(line).append('\n');
			}
			Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the lines as '#' comments at the top of the file.
	 */
	public void setHeader(File file, String[] header) {
		StringBuilder out = new StringBuilder();
		for (String line : header) {
			out.append("# ").append(line).append('\n');
		}
		try {
			if (file.exists()) {
				out.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			}
			Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void createFile(File file) {
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
