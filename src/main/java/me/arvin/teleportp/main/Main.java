/*
 * Bootstraps the plugin on enable and holds its settings as static fields. onEnable first stores
 * the instance, since loadConfig and the register methods reach the plugin only through
 * getInstance(). It then runs the config and message setup, records the server version, copies
 * config values over the field defaults, and registers listeners, command executors and the tab
 * completer. The chat prefix is set last from ConfigManager, replacing the value loadConfig wrote.
 */
package me.arvin.teleportp.main;

import java.util.HashMap;

import me.arvin.teleportp.listeners.JoinEventListener;
import me.arvin.teleportp.listeners.PlayerEventListener;
import me.arvin.teleportp.listeners.ServerEventListener;
import me.arvin.teleportp.listeners.InventoryEventListener;
import me.arvin.teleportp.listeners.MovementEventListener;
import me.arvin.teleportp.listeners.WorldEventListener;
import me.arvin.teleportp.commands.CommandRouter;
import me.arvin.teleportp.commands.TeleportTabCompleter;
import me.arvin.teleportp.config.ConfigLoader;
import me.arvin.teleportp.config.MessageConfig;

import me.common.config.ConfigManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Only the key "Version" is ever stored, and only when detectVersion finds a match; otherwise
	 * get("Version") returns null.
	 */
	public static HashMap<String, Integer> versions = new HashMap<String, Integer>();
	/**
	 * Null until onEnable runs.
	 */
	private static Main instance;
	public static Integer requestTimeout = 0;

	public static Integer delayDefault = 5;
	public static boolean requestJson = false;

	public static boolean particleEnabled = true;
	public static boolean disableWarp = false;
	public static boolean titleEnabled = false;
	public static boolean homeJson = false;
	public static String prefixChat = "";

	@Override
	public void onEnable() {
		// Must come first: every later step that calls getInstance() would otherwise get null.
		instance = this;

		System.out.println("[!] Teleport+ Enabled !");
		ConfigLoader.setup();

		MessageConfig.setup();

		detectVersion();

		loadConfig();
		registerListeners();
		registerCommands();

		registerTabCompleter();
		// Runs after loadConfig, so this value, with a trailing space, is what prefixChat holds
		// once enabling ends.
		prefixChat = ChatColor.translateAlternateColorCodes('&', ConfigManager.getConfig().getString("Prefix-Chat")) + " ";
	}

	@Override
	public void onDisable() {

		System.out.println("[!] Teleport+ Disabled !");
	}

	public static final Main getInstance() {
		return instance;
	}

	public void registerCommands() {
		// Each command gets its own CommandRouter. getCommand returns null for a name not declared
		// in plugin.yml, so every name here must be declared there.
		getInstance().getCommand("tp").setExecutor(new CommandRouter());
		getInstance().getCommand("tpall").setExecutor(new CommandRouter());
		getInstance().getCommand("tphere").setExecutor(new CommandRouter());
		getInstance().getCommand("tpa").setExecutor(new CommandRouter());
		getInstance().getCommand("tpahere").setExecutor(new CommandRouter());
		getInstance().getCommand("tpaccept").setExecutor(new CommandRouter());
		getInstance().getCommand("tpdeny").setExecutor(new CommandRouter());
		getInstance().getCommand("warp").setExecutor(new CommandRouter());
		getInstance().getCommand("delwarp").setExecutor(new CommandRouter());
		getInstance().getCommand("setwarp").setExecutor(new CommandRouter());
		getInstance().getCommand("teleport").setExecutor(new CommandRouter());
		getInstance().getCommand("tptoggle").setExecutor(new CommandRouter());
		getInstance().getCommand("back").setExecutor(new CommandRouter());
		getInstance().getCommand("delspawn").setExecutor(new CommandRouter());
		getInstance().getCommand("setspawn").setExecutor(new CommandRouter());
		getInstance().getCommand("spawn").setExecutor(new CommandRouter());
		getInstance().getCommand("home").setExecutor(new CommandRouter());
		getInstance().getCommand("sethome").setExecutor(new CommandRouter());
		getInstance().getCommand("delhome").setExecutor(new CommandRouter());
		getInstance().getCommand("seehomes").setExecutor(new CommandRouter());
	}

	public void registerTabCompleter() {
		// Only "teleport" gets a tab completer; the other commands use the server's default
		// completion.
		getInstance().getCommand("teleport").setTabCompleter(new TeleportTabCompleter());
	}

	public void registerListeners() {
		Bukkit.getServer().getPluginManager().registerEvents(new JoinEventListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerEventListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MovementEventListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new InventoryEventListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new WorldEventListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new ServerEventListener(), this);
	}

	// Stores the server's minor Minecraft version (7 to 12) under "Version"
	private static void detectVersion() {
		// Tests are substring matches tried in order, and the first hit wins; for example, a
		// version string with "1.12.2" fails the first five tests and stores 12.
		if (Bukkit.getVersion().contains("1.7")) {
			versions.put("Version", 7);
		} else if (Bukkit.getVersion().contains("1.8")) {
			versions.put("Version", 8);
		} else if (Bukkit.getVersion().contains("1.9")) {
			versions.put("Version", 9);
		} else if (Bukkit.getVersion().contains("1.10")) {
			versions.put("Version", 10);
		} else if (Bukkit.getVersion().contains("1.11")) {
			versions.put("Version", 11);
		} else if (Bukkit.getVersion().contains("1.12")) {
			versions.put("Version", 12);
		}
	}

	public static void loadConfig() {
		// Each setting is read only when its key exists, so a missing key keeps the field's
		// initial value; for example, with no "Delay.Default", delayDefault stays 5.
		if (getInstance().getConfig().get("request-timeout") != null) {
			requestTimeout = getInstance().getConfig().getInt("request-timeout");
		}
		if (getInstance().getConfig().get("Delay.Default") != null) {
			delayDefault = getInstance().getConfig().getInt("Delay.Default");
		}
		if (getInstance().getConfig().get("Particle.Enable") != null) {
			particleEnabled = getInstance().getConfig().getBoolean("Particle.Enable");
		}
		if (getInstance().getConfig().get("request-json") != null) {
			requestJson = getInstance().getConfig().getBoolean("request-json");
		}
		if (getInstance().getConfig().get("disable-warp") != null) {
			disableWarp = getInstance().getConfig().getBoolean("disable-warp");
		}
		if (getInstance().getConfig().get("Title.Enable") != null) {
			titleEnabled = getInstance().getConfig().getBoolean("Title.Enable");
		}
		if (getInstance().getConfig().get("Home.JSON") != null) {
			homeJson = getInstance().getConfig().getBoolean("Home.JSON");
		}
		// Unlike the value set at the end of onEnable, this one comes from MessageConfig and has
		// no trailing space.
		prefixChat = ChatColor.translateAlternateColorCodes('&', MessageConfig.getInstance().getMessage("Prefix-Chat"));
	}

	public void saveSettings() {
		// The true argument makes the bundled settings.yml overwrite any copy already in the data
		// folder.
		saveResource("settings.yml", true);
	}

}
