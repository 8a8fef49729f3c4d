/*
 * Starts the plugin when the server enables it. onEnable stores this object in the static instance
 * field that getInstance hands to other classes, records the server's minor version, writes and
 * merges the bundled YAML files, loads Settings, and hooks the optional Vault economy and
 * WorldGuard plugins. It then sets up player data and warps, and only after that registers
 * commands, tab completers and listeners. Settings.load runs once the files exist, and the Vault
 * hook sets Settings.ECON after that load. The public economy and serverVersion fields and the
 * static worldGuard field hold what the hooks and the version check found.
 */
package me.arvin.teleportp;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.logging.Level;

import me.arvin.teleportp.command.AdminCommand;
import me.arvin.teleportp.command.BackCommand;
import me.arvin.teleportp.command.RandomTeleportCommand;
import me.arvin.teleportp.command.SetHomeCommand;
import me.arvin.teleportp.command.SetSpawnCommand;
import me.arvin.teleportp.command.SetWarpCommand;
import me.arvin.teleportp.command.SpawnCommand;
import me.arvin.teleportp.command.SeeHomesCommand;
import me.arvin.teleportp.command.TeleportCommand;
import me.arvin.teleportp.command.TpAcceptCommand;
import me.arvin.teleportp.command.TpAllCommand;
import me.arvin.teleportp.command.TpDenyCommand;
import me.arvin.teleportp.command.TpHereCommand;
import me.arvin.teleportp.command.TpaCommand;
import me.arvin.teleportp.command.TpaHereCommand;
import me.arvin.teleportp.command.ToggleLockCommand;
import me.arvin.teleportp.command.WarpCommand;
import me.arvin.teleportp.command.WorldCommand;
import me.arvin.teleportp.command.HomeCommand;
import me.arvin.teleportp.command.HomeDeleteCommand;
import me.arvin.teleportp.command.SpawnDeleteCommand;
import me.arvin.teleportp.command.WarpDeleteCommand;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.listeners.BedEnterListener;
import me.arvin.teleportp.listeners.ChatEditListener;
import me.arvin.teleportp.listeners.DamageCancelListener;
import me.arvin.teleportp.listeners.MoveCancelListener;
import me.arvin.teleportp.listeners.PlayerDeathListener;
import me.arvin.teleportp.listeners.PlayerJoinListener;
import me.arvin.teleportp.listeners.PlayerRespawnListener;
import me.arvin.teleportp.listeners.PluginTeleportListener;
import me.arvin.teleportp.listeners.SignListener;
import me.arvin.teleportp.listeners.TeleportDamageListener;
import me.arvin.teleportp.listeners.TeleportPetListener;
import me.arvin.teleportp.config.YamlConfig;
import me.arvin.teleportp.menu.InventoryListener;
import me.arvin.teleportp.data.setup.DataSetup;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Assigned at the start of onEnable, so getInstance returns null until the plugin has been
	 * enabled.
	 */
	public static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	/**
	 * Vault's economy provider; stays null unless hookVault finds a registered Economy service.
	 */
	public Economy economy;
	/**
	 * Set only when a plugin named WorldGuard is loaded and is a WorldGuardPlugin; otherwise it
	 * stays null.
	 */
	public static WorldGuardPlugin worldGuard;
	/**
	 * Minor version from detectServerVersion, for example 8 for 1.8; stays 0 when none of the
	 * checks match.
	 */
	public int serverVersion = 0;
	
	@Override
	public void onEnable()
	{
		// Set first because the registration steps below go through instance, for example
		// instance.getCommand.
		instance = this;
		detectServerVersion();
		Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "*------====== Teleport+ ======------*");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Liked this plugin ? Dont forget to review !");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Author: ExampleDev");
		Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "*----------=================----------*");
        // Each bundled file is written to the data folder if it is missing; mergeDefaults is
        // applied to the first three files but not to randomteleport.yml.
        YamlConfig.open("config.yml").saveDefaultIfAbsent().mergeDefaults();
        YamlConfig.open("message.yml").saveDefaultIfAbsent().mergeDefaults();
        YamlConfig.open("item.yml").saveDefaultIfAbsent().mergeDefaults();
        YamlConfig.open("randomteleport.yml").saveDefaultIfAbsent();
        Settings.load();
        if (hookVault())
        {
        	getLogger().log(Level.INFO, "Connected with Vault !");
        	// ECON is set to true only when the hook succeeds; otherwise it keeps the value
        	// Settings.load gave it.
        	Settings.ECON.setValue(true);
        }
        // HolographicDisplays is only checked and logged here; nothing is stored.
        if (Bukkit.getPluginManager().isPluginEnabled("HolographicDisplays"))
        	getLogger().log(Level.INFO, "Connected with HolographicDisplays !");
        if (hookWorldGuard())
        	getLogger().log(Level.INFO, "Connected with World Guard !");
        // Player data and warps are prepared before any command or listener is registered, so
        // every handler finds them set up.
        DataSetup.setup();
        WarpManager.init();
		registerCommands();
		registerTabCompleters();
		registerListeners();
	}

	@Override
	public void onDisable()
	{

	}
	
	/**
	 * Tests the server's version string for 1.7 through 1.12 in turn and takes the first match.
	 * For "(MC: 1.12.2)" only the last test matches, giving 12. Any other version leaves
	 * serverVersion at 0.
	 */
	private void detectServerVersion()
	{
		if (Bukkit.getVersion().contains("1.7"))
			serverVersion = 7;
		else if (Bukkit.getVersion().contains("1.8"))
			serverVersion = 8;
		else if (Bukkit.getVersion().contains("1.9"))
			serverVersion = 9;
		else if (Bukkit.getVersion().contains("1.10"))
			serverVersion = 10;
		else if (Bukkit.getVersion().contains("1.11"))
			serverVersion = 11;
		else if (Bukkit.getVersion().contains("1.12"))
			serverVersion = 12;
	}
	
	/**
	 * Each listener is registered with this plugin, so Bukkit delivers its events while the plugin
	 * is enabled; the inventory listener registers through its own singleton.
	 */
	private void registerListeners()
	{
		Bukkit.getServer().getPluginManager().registerEvents(new MoveCancelListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerDeathListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new TeleportDamageListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new DamageCancelListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerRespawnListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new BedEnterListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new SignListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoinListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new ChatEditListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new TeleportPetListener(), instance);
		Bukkit.getServer().getPluginManager().registerEvents(new PluginTeleportListener(), instance);
		InventoryListener.getInstance().register(instance);
	}
	
	/**
	 * Binds each command name to a new executor. getCommand returns null for a name that
	 * plugin.yml does not declare, so every name here must be declared there or enabling stops
	 * with a NullPointerException.
	 */
	private void registerCommands()
	{
	    instance.getCommand("tp").setExecutor(new TeleportCommand());
	    instance.getCommand("tpall").setExecutor(new TpAllCommand());
	    instance.getCommand("tphere").setExecutor(new TpHereCommand());
	    instance.getCommand("tpa").setExecutor(new TpaCommand());
	    instance.getCommand("tpahere").setExecutor(new TpaHereCommand());
	    instance.getCommand("tpaccept").setExecutor(new TpAcceptCommand());
	    instance.getCommand("tpdeny").setExecutor(new TpDenyCommand());
	    instance.getCommand("teleport").setExecutor(new AdminCommand());
	    instance.getCommand("tptoggle").setExecutor(new ToggleLockCommand());
	    instance.getCommand("back").setExecutor(new BackCommand());
	    instance.getCommand("randomteleport").setExecutor(new RandomTeleportCommand());
	    instance.getCommand("warp").setExecutor(new WarpCommand());
	    instance.getCommand("delwarp").setExecutor(new WarpDeleteCommand());
	    instance.getCommand("setwarp").setExecutor(new SetWarpCommand());
	    instance.getCommand("delspawn").setExecutor(new SpawnDeleteCommand());
	    instance.getCommand("setspawn").setExecutor(new SetSpawnCommand());
	    instance.getCommand("spawn").setExecutor(new SpawnCommand());
	    instance.getCommand("home").setExecutor(new HomeCommand());
	    instance.getCommand("sethome").setExecutor(new SetHomeCommand());
	    instance.getCommand("delhome").setExecutor(new HomeDeleteCommand());
	    instance.getCommand("seehomes").setExecutor(new SeeHomesCommand());
	    instance.getCommand("world").setExecutor(new WorldCommand());
	}
	
	/**
	 * Only these five commands get completion. Each gets an object separate from the executor set
	 * for the same command in registerCommands.
	 */
	private void registerTabCompleters()
	{
		instance.getCommand("warp").setTabCompleter(new WarpCommand());
	    instance.getCommand("delwarp").setTabCompleter(new WarpDeleteCommand());
	    instance.getCommand("home").setTabCompleter(new HomeCommand());
	    instance.getCommand("delhome").setTabCompleter(new HomeDeleteCommand());
	    instance.getCommand("world").setTabCompleter(new WorldCommand());
	}
	
	/**
	 * Returns true only when the Vault plugin is loaded, an Economy service is registered and its
	 * provider is non-null; the provider is kept in economy. Vault being loaded is not enough on
	 * its own, because the service lookup can still return null.
	 */
	private boolean hookVault()
    {
    	if (getServer().getPluginManager().getPlugin("Vault") == null)
        {
            return false;
        }
    	
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null)
        {
            return false;
        }
        
        economy = rsp.getProvider();
        System.out.print("[BrotherPlugin] Vault is exist !");
        
        if(economy != null) return true;
        else return false;
    }
	
	private boolean hookWorldGuard() 
    {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

		// Passes only a loaded plugin of the expected class, so the cast below cannot fail.
		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) 
		{
			return false;
		}
		worldGuard = (WorldGuardPlugin) plugin;
		return true;
    }
}
