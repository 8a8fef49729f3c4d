// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor, TabCompleter {
	File getDataFolder();
	PluginDescriptionFile getDescription();
	FileConfiguration getConfig();
	void saveConfig();
	void saveResource(String resourcePath, boolean replace);
	void reloadConfig();
	Server getServer();
	boolean isEnabled();
	void onDisable();
	void onEnable();
	Logger getLogger();
	String getName();
}
