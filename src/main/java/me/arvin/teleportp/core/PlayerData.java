package me.arvin.teleportp.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.config.YamlConfig;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One player's teleport state, /back location and pending request. Homes and the request lock are
 * read from PlayersData/<uuid>.yml on each call, because commands write that file directly.
 */
public class PlayerData {

	public enum TeleportState {
		Idle, Teleporting, Teleported
	}

	public enum RequestType {
		Tpa, Tpahere
	}

	private Player player;
	private TeleportState state = TeleportState.Idle;
	private Location lastLocation;
	private Player requester;
	private RequestType requestType;
	private BukkitRunnable timeout;

	/**
	 * Keeps itself in WarpManager, so later lookups return this object.
	 */
	public PlayerData(Player player) {
		this.player = player;
		WarpManager.getInstance().setTeleportPlayer(player, this);
	}

	public Player getPlayer() {
		return player;
	}

	public TeleportState getState() {
		return state;
	}

	public void setState(TeleportState state) {
		this.state = state;
	}

	private File getFile() {
		return new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", player.getUniqueId() + ".yml");
	}

	private FileConfiguration getData() {
		return YamlConfiguration.loadConfiguration(getFile());
	}

	public List<String> getHomes() {
		ConfigurationSection homes = getData().getConfigurationSection("Homes");
		return homes == null ? new ArrayList<>() : new ArrayList<>(homes.getKeys(false));
	}

	public List<String> getHomeNames() {
		return getHomes();
	}

	public boolean hasHome(String name) {
		return getData().contains("Homes." + name);
	}

	public Location getHome(String name) {
		ConfigurationSection home = getData().getConfigurationSection("Homes." + name);
		return new Location(Bukkit.getWorld(home.getString("World")), home.getDouble("X"), home.getDouble("Y"), home.getDouble("Z"),
				(float) home.getDouble("Yaw"), (float) home.getDouble("Pitch"));
	}

	public void setHome(String name, Location loc) {
		FileConfiguration data = getData();
		String path = "Homes." + name + ".";
		data.set(path + "World", loc.getWorld().getName());
		data.set(path + "X", loc.getX());
		data.set(path + "Y", loc.getY());
		data.set(path + "Z", loc.getZ());
		data.set(path + "Yaw", loc.getYaw());
		data.set(path + "Pitch", loc.getPitch());
		try {
			data.save(getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getMaxHomes() {
		return YamlConfig.loadConfig("config.yml").getInt("Home.Max");
	}

	/**
	 * The Lock flag of /tptoggle: true when the player takes no requests.
	 */
	public boolean isBlocked() {
		return getData().getBoolean("Lock");
	}

	/**
	 * The /back location: where the player stands while nothing is saved yet.
	 */
	public Location getLocation() {
		return lastLocation != null ? lastLocation : getPlayer().getLocation();
	}

	public void setLastLocation(Location loc) {
		lastLocation = loc;
	}

	/**
	 * Called when a countdown ends: moves the player there.
	 */
	public void setLocation(Location loc) {
		teleport(loc);
	}

	public void teleport(Location loc) {
		player.teleport(loc);
	}

	public void teleportInstantly(Location loc) {
		teleport(loc);
	}

	public void teleportNow(Location loc) {
		teleport(loc);
	}

	public void teleport(Player target) {
		player.teleport(target);
	}

	public void teleportTo(Player target) {
		teleport(target);
	}

	public void startTeleport(String name, Location loc) {
		teleportWithDelay(name, loc, Settings.DEFAULT_DELAY.getInt());
	}

	public void teleportWithDelay(String name, Location loc, int delay) {
		startTeleportWithDelay(name, loc, delay, true);
	}

	public void startTeleportWithDelay(String name, Location loc, int delay, boolean checkCost) {
		new TeleportTask(player, name, loc, true, delay, checkCost);
	}

	/**
	 * Keeps one pending request from another player, replacing any earlier one, until it is
	 * answered or runs out after TeleportTimeOut seconds.
	 */
	public void request(Player from, RequestType type) {
		if (requester != null) {
			timeout.cancel();
		}
		requester = from;
		requestType = type;
		timeout = new BukkitRunnable() {
			@Override
			public void run() {
				answer("message-request-expired");
			}
		};
		timeout.runTaskLater(Main.getInstance(), Settings.TeleportTimeOut.getInt() * 20L);
	}

	/**
	 * Tpa sends the requester here, Tpahere sends this player to the requester, both through the
	 * countdown, which a player already teleporting doesn't start.
	 */
	public void accept() {
		Player from = answer("message-request-accepted");
		if (from == null) {
			return;
		}
		Player target = requestType == RequestType.Tpa ? player : from;
		PlayerData mover = WarpManager.getInstance().getTeleportPlayer(requestType == RequestType.Tpa ? from : player);
		if (mover.getState() == TeleportState.Idle) {
			mover.startTeleport(target.getName(), target.getLocation());
		} else {
			mover.getPlayer().sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-isteleporting"));
		}
	}

	public void deny() {
		answer("message-request-denied");
	}

	/**
	 * Ends the pending request and tells the requester (key) and this player (key-target); with
	 * none pending it tells this player so and returns null.
	 */
	private Player answer(String key) {
		Player from = requester;
		if (from == null) {
			player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-request-none"));
			return null;
		}
		requester = null;
		timeout.cancel();
		from.sendMessage(Settings.PREFIX.getString() + Messages.getMessage(key).replace("{PLAYER}", player.getName()));
		player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage(key + "-target").replace("{PLAYER}", from.getName()));
		return from;
	}
}
