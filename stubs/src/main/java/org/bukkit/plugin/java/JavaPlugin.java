// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private boolean enabled;
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder, configFile;
	private ClassLoader classLoader;
	private Logger logger;
	private FileConfiguration newConfig;

	/**
	 * Any class loader is accepted, whereas Bukkit's JavaPlugin constructor throws unless its
	 * class was loaded by a PluginClassLoader.
	 */
	public JavaPlugin() {}

	final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
		this.server = server; this.description = description; this.dataFolder = dataFolder; this.classLoader = classLoader;
		configFile = new File(dataFolder, "config.yml");
		// The prefix is always the plugin name; Bukkit's PluginLogger uses the plugin.yml prefix
		// when one is set.
		final String prefix = "[" + description.getName() + "] ";
		logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord r) {
				r.setMessage(prefix + r.getMessage());
				super.log(r);
			}
		};
		logger.setParent(server.getLogger());
	}

	public final File getDataFolder() { return dataFolder; }
	public final PluginDescriptionFile getDescription() { return description; }
	public final Server getServer() { return server; }
	public final boolean isEnabled() { return enabled; }
	public final Logger getLogger() { return logger; }
	public final String getName() { return description.getName(); }

	protected final void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	public FileConfiguration getConfig() {
		if (newConfig == null) reloadConfig();
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream def = getResource("config.yml");
		if (def != null) newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(def, StandardCharsets.UTF_8)));
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException ex) {
			logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
		}
	}

	public void saveResource(String resourcePath, boolean replace) {
		if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
		resourcePath = resourcePath.replace('\\', '/');
		InputStream in = getResource(resourcePath);
		if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + description.getName());
		File outFile = new File(dataFolder, resourcePath);
		outFile.getParentFile().mkdirs();
		try {
			if (!outFile.exists() || replace) Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			else logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
			in.close();
		} catch (IOException ex) {
			logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
		}
	}

	public InputStream getResource(String filename) {
		if (filename == null) throw new IllegalArgumentException("Filename cannot be null");
		try {
			URL url = classLoader instanceof URLClassLoader ? ((URLClassLoader) classLoader).findResource(filename) : classLoader.getResource(filename);
			if (url == null) return null;
			URLConnection c = url.openConnection();
			c.setUseCaches(false);
			return c.getInputStream();
		} catch (IOException ex) {
			return null;
		}
	}

	public PluginCommand getCommand(String name) {
		PluginCommand c = server.getPluginCommand(name.toLowerCase());
		if (c == null || c.getPlugin() != this) c = server.getPluginCommand(description.getName().toLowerCase() + ":" + name.toLowerCase());
		return c != null && c.getPlugin() == this ? c : null;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }
	public void onDisable() {}
	public void onEnable() {}

	@Override
	public String toString() { return description.getFullName(); }
}
