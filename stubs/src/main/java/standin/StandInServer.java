// Stand-in server entry point: loads plugins, reads console lines (see README.md, Start, Console lines), prints what players see.
package standin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.Level;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.craftbukkit.v1_12_R1.*;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.*;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {
	private final CraftServer server;
	private final File pluginsDir;
	private boolean stopped;

	private StandInServer(File workDir, String... with) {
		// Bukkit.setServer throws once a server is set, so this check fails first with a clearer
		// message and before any folder is created.
		if (Bukkit.getServer() != null) throw new IllegalStateException("A server is already running: stop() it first");
		pluginsDir = new File(workDir, "plugins");
		pluginsDir.mkdirs();
		server = new CraftServer(workDir);
		Bukkit.setServer(server);
		server.print("[console] Starting the stand-in server for MC 1.12.2 in " + workDir.getAbsolutePath());
		for (String list : with) for (String name : list.split(",")) if (!name.trim().isEmpty()) add(name.trim());
	}

	/** The --with stand-ins other than WorldGuard: a named plugin with a data folder; Vault registers the economy. */
	public static class StandInPlugin extends JavaPlugin {
		@Override
		public void onEnable() {
			getDataFolder().mkdirs();
			if (getName().equals("Vault")) getServer().getServicesManager().register(Economy.class, new StandInEconomy(), this, ServicePriority.Normal);
		}
	}

	private void add(String name) {
		Class<? extends JavaPlugin> type = name.equals("WorldGuard") ? WorldGuardPlugin.class : StandInPlugin.class;
		try {
			File folder = new File(pluginsDir, name);
			folder.mkdirs();
			server.plugins.add(server.loader.create(type, new PluginDescriptionFile(name, "1.0-standin", type.getName()), folder, StandInServer.class.getClassLoader()));
		} catch (Exception e) {
			server.getLogger().log(Level.SEVERE, "Could not create the stand-in " + name, e);
		}
	}

	private void enableAll() {
		for (Plugin p : new ArrayList<>(server.plugins)) server.enablePlugin(p);
		server.print("[console] Done: " + server.plugins.size() + " plugin(s); type console lines, or stop");
	}

	/** Starts in-process: the stand-ins, then the plugin whose plugin.yml is on the context class path. */
	public static StandInServer start(File workDir, String... withStandIns) {
		StandInServer s = new StandInServer(workDir, withStandIns);
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL yml = cl.getResource("plugin.yml");
		if (yml != null) {
			try (InputStream in = yml.openStream()) {
				PluginDescriptionFile d = new PluginDescriptionFile(in);
				s.server.plugins.add(s.server.loader.create(Class.forName(d.getMain(), true, cl).asSubclass(JavaPlugin.class), d, new File(s.pluginsDir, d.getName()), cl));
			} catch (Exception e) {
				s.server.getLogger().log(Level.SEVERE, "Could not load the plugin of " + yml, e);
			}
		}
		s.enableAll();
		return s;
	}

	public static void main(String[] args) throws Exception {
		List<String> with = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--with") && i + 1 < args.length) with.add(args[++i]);
			else if (args[i].startsWith("--with=")) with.add(args[i].substring(7));
		}
		StandInServer s = new StandInServer(new File("").getAbsoluteFile(), with.toArray(new String[0]));
		File[] jars = s.pluginsDir.listFiles((d, n) -> n.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				try {
					s.server.plugins.add(s.server.loader.loadPlugin(jar));
				} catch (Throwable e) {
					s.server.getLogger().log(Level.SEVERE, "Could not load '" + jar.getPath() + "' in folder 'plugins'", e);
				}
			}
		}
		s.enableAll();
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !s.stopped && (line = r.readLine()) != null;) s.run(line);
		s.stop();
		System.exit(0);
	}

	/** The lines printed since the last drain, colour codes stripped. */
	public List<String> drain() { return server.drain(); }

	public Player player(String name) { return server.getPlayerExact(name); }

	/** Disables the plugins (last first) and clears Bukkit's server, so that another start may follow. */
	public synchronized void stop() {
		if (stopped) return;
		stopped = true;
		for (int i = server.plugins.size() - 1; i >= 0; i--) server.disablePlugin(server.plugins.get(i));
		HandlerList.unregisterAll();
		server.print("[console] Stopped");
		server.restoreStdout();
		try {
			// Bukkit has no call to unset its server, and setServer throws while one is set, so
			// the static field is cleared by reflection to let a later start succeed.
			Field f = Bukkit.class.getDeclaredField("server");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs one console line, as typed on stdin. */
	public synchronized void run(String line) {
		if (stopped) throw new IllegalStateException("The stand-in server is stopped");
		String l = line.replaceAll("^\\s+|[\r\n]+$", "");
		if (l.trim().isEmpty()) return;
		server.primaryThread = Thread.currentThread();
		try {
			handle(l);
		} catch (RuntimeException e) {
			server.print("[console] Bad console line '" + l + "': " + e);
		}
		if (!stopped) server.flushEffects();
	}

	private StandInEconomy economy() {
		RegisteredServiceProvider<Economy> r = server.getRegistration(Economy.class);
		return r != null && r.getProvider() instanceof StandInEconomy ? (StandInEconomy) r.getProvider() : null;
	}

	private World world(String name) {
		World w = server.getWorld(name);
		if (w == null) throw new IllegalArgumentException("No world " + name);
		return w;
	}

	private static double d(String s) { return Double.parseDouble(s); }

	private static int i(String s) { return (int) Math.floor(d(s)); }

	private void handle(String l) {
		if (l.startsWith("/")) {
			server.dispatchCommand(server, l.substring(1));
			return;
		}
		String[] a = l.trim().split("\\s+");
		String key = a[0].toLowerCase(Locale.ROOT);
		if (key.equals("tab") && a.length >= 2 && a[1].startsWith("/")) {
			server.print("[console tab] " + String.join(", ", server.tabComplete(server, l.substring(l.indexOf('/') + 1))));
			return;
		}
		if (a.length >= 2 && a[1].startsWith("/")) key = "/";
		else if (a.length < 2 && !key.equals("tick") && !key.equals("stop")) throw new IllegalArgumentException("missing arguments");
		switch (key) {
			case "stop":
				stop();
				return;
			case "tick":
				server.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
				return;
			case "join": {
				String k = a[1].toLowerCase(Locale.ROOT);
				if (server.online.containsKey(k)) throw new IllegalArgumentException(a[1] + " is already online");
				Location last = server.lastLocations.get(k);
				CraftPlayer p = new CraftPlayer(server, a[1], last != null ? last : server.worlds.get("world").getSpawnLocation(), last != null);
				server.lastLocations.put(k, p.getLocation());
				server.online.put(k, p);
				PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + a[1] + " joined the game");
				server.callEvent(e);
				if (e.getJoinMessage() != null) server.print("[console] " + e.getJoinMessage());
				return;
			}
			case "world":
				server.worlds.putIfAbsent(a[1], new CraftWorld(server, a[1]));
				server.print("[console] world " + a[1] + " ready");
				return;
			case "op":
				server.ops.add(a[1].toLowerCase(Locale.ROOT));
				server.print("[console] Made " + a[1] + " a server operator");
				return;
			case "perm":
				server.perms.computeIfAbsent(a[1].toLowerCase(Locale.ROOT), k -> new HashSet<>()).add(a[2].toLowerCase(Locale.ROOT));
				server.print("[console] Gave " + a[2] + " to " + a[1]);
				return;
			case "block": {
				Material m = Material.getMaterial(a[4].toUpperCase(Locale.ROOT));
				if (m == null) throw new IllegalArgumentException("no material " + a[4]);
				World w = world(a.length > 5 ? a[5] : "world");
				w.getBlockAt(i(a[1]), i(a[2]), i(a[3])).setType(m);
				server.print("[console] block " + w.getName() + " " + i(a[1]) + " " + i(a[2]) + " " + i(a[3]) + " is " + m);
				return;
			}
			case "spawn": {
				World w = server.worlds.get("world");
				String owner = null;
				boolean sitting = false;
				for (int n = 5; n < a.length; n++) {
					if (a[n].equalsIgnoreCase("sitting")) sitting = true;
					else if (server.getWorld(a[n]) != null) w = server.getWorld(a[n]);
					else owner = a[n];
				}
				Location at = new Location(w, d(a[2]), d(a[3]), d(a[4]));
				CraftEntity e;
				if (a[1].equalsIgnoreCase("wolf")) e = new CraftEntity.CraftWolf(server, at, owner == null ? null : tamer(owner), sitting);
				else if (a[1].equalsIgnoreCase("zombie")) e = new CraftEntity.CraftZombie(server, at);
				else throw new IllegalArgumentException("only wolf or zombie");
				((CraftWorld) w).entities.add(e);
				server.print("[console] Spawned " + e.getName() + " #" + e.id + " at " + CraftServer.fmt(at) + (owner != null ? " owned by " + owner : "") + (sitting ? " sitting" : ""));
				return;
			}
			case "money": {
				StandInEconomy eco = economy();
				if (eco == null) throw new IllegalStateException("the Vault stand-in is not enabled (--with Vault)");
				eco.set(a[1], d(a[2]));
				server.print("[console] balance of " + a[1] + " is " + CraftServer.fmt(d(a[2])));
				return;
			}
			case "region": {
				Plugin wg = server.getPlugin("WorldGuard");
				if (!(wg instanceof WorldGuardPlugin)) throw new IllegalStateException("the WorldGuard stand-in is not enabled (--with WorldGuard)");
				((WorldGuardPlugin) wg).getRegionManager(world(a[2])).addRegion(a[1], i(a[3]), i(a[4]), i(a[5]), i(a[6]));
				server.print("[console] region " + a[1] + " in " + a[2] + " from " + i(a[3]) + " " + i(a[4]) + " to " + i(a[5]) + " " + i(a[6]));
				return;
			}
			default:
		}
		CraftPlayer p = (CraftPlayer) server.getPlayerExact(key.equals("/") ? a[0] : a[1]);
		if (p == null) {
			server.print("[console] " + (key.equals("/") ? a[0] : a[1]) + " is not online");
			return;
		}
		String name = p.getName();
		switch (key) {
			case "/": {
				String cmd = l.trim().substring(l.trim().indexOf('/') + 1);
				server.print("[console] " + name + " issued server command: /" + cmd);
				server.dispatchCommand(p, cmd);
				return;
			}
			case "quit": {
				PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + name + " left the game");
				server.callEvent(e);
				if (e.getQuitMessage() != null) server.print("[console] " + e.getQuitMessage());
				server.online.remove(name.toLowerCase(Locale.ROOT));
				server.lastLocations.put(name.toLowerCase(Locale.ROOT), p.getLocation());
				p.quit();
				return;
			}
			case "tab":
				if (l.indexOf('/') < 0) throw new IllegalArgumentException("tab <p> /<command> [args]");
				server.print("[" + name + " tab] " + String.join(", ", server.tabComplete(p, l.substring(l.indexOf('/') + 1))));
				return;
			case "chat": {
				String[] parts = l.trim().split("\\s+", 3);
				AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(true, p, parts.length > 2 ? parts[2] : "", new LinkedHashSet<>(server.getOnlinePlayers()));
				// As on a server, the chat event runs off the main thread.
				Thread chat = new Thread(() -> server.callEvent(e), "Async Chat Thread");
				chat.start();
				try {
					// Joining makes the console line wait for every chat handler, whereas on a
					// server the main thread goes on while the chat event runs.
					chat.join();
				} catch (InterruptedException ex) {
					Thread.currentThread().interrupt();
				}
				// Only the recipients get the formatted line; a server also writes it to the
				// console.
				if (!e.isCancelled()) for (Player r : e.getRecipients()) r.sendMessage(String.format(e.getFormat(), p.getDisplayName(), e.getMessage()));
				return;
			}
			case "move": {
				Location from = p.getLocation();
				PlayerMoveEvent e = new PlayerMoveEvent(p, from, new Location(a.length > 5 ? world(a[5]) : p.getWorld(), d(a[2]), d(a[3]), d(a[4]), from.getYaw(), from.getPitch()));
				server.callEvent(e);
				if (e.isCancelled()) server.print("[" + name + " move] cancelled");
				else p.setLocation(e.getTo());
				return;
			}
			case "damage": {
				// Only the event runs: nothing here lowers the player's health, so a handler that
				// changes the damage only changes the printed number.
				EntityDamageEvent e = new EntityDamageEvent(p, EntityDamageEvent.DamageCause.CUSTOM, d(a[2]));
				server.callEvent(e);
				server.print("[" + name + " damage] " + CraftServer.fmt(e.getDamage()) + (e.isCancelled() ? " cancelled" : " taken"));
				return;
			}
			case "die": {
				// Drops are an empty list and dropped experience is zero whatever the player
				// holds, where a server fills them from the inventory and experience.
				PlayerDeathEvent e = new PlayerDeathEvent(p, new ArrayList<>(), 0, name + " died");
				server.callEvent(e);
				if (e.getDeathMessage() != null) server.print("[console] " + e.getDeathMessage());
				return;
			}
			case "respawn": {
				// The respawn point is always the spawn of world and the bed flag is false, where
				// a server offers the bed spawn when one is set.
				PlayerRespawnEvent e = new PlayerRespawnEvent(p, server.worlds.get("world").getSpawnLocation(), false);
				server.callEvent(e);
				p.setLocation(e.getRespawnLocation());
				server.print("[" + name + " respawn] " + CraftServer.fmt(e.getRespawnLocation()));
				return;
			}
			case "bed": {
				// The event gets the block at the player's feet, of any type, where a server
				// passes the bed that was clicked.
				PlayerBedEnterEvent e = new PlayerBedEnterEvent(p, p.getLocation().getBlock());
				server.callEvent(e);
				server.print("[" + name + " bed] " + (e.isCancelled() ? "cancelled" : "entered"));
				return;
			}
			case "click": {
				if (!p.hasMenuOpen()) {
					server.print("[" + name + " menu] nothing open");
					return;
				}
				InventoryView v = p.getOpenInventory();
				int slot = Integer.parseInt(a[2]);
				ClickType type = a.length > 3 ? ClickType.valueOf(a[3].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
				SlotType st = slot >= 0 && slot < v.getTopInventory().getSize() ? SlotType.CONTAINER : SlotType.OUTSIDE;
				// Every click is sent as PICKUP_ALL; a server derives the action from the click
				// and the slots, for example PICKUP_HALF for a right click on a stack.
				server.callEvent(new InventoryClickEvent(v, st, slot, type, InventoryAction.PICKUP_ALL));
				return;
			}
			case "sign": {
				String[] parts = l.trim().split("\\s+", 6), lines = {"", "", "", ""};
				if (parts.length > 5) {
					String[] given = parts[5].split("\\|", -1);
					for (int n = 0; n < 4 && n < given.length; n++) lines[n] = given[n];
				}
				Block b = p.getWorld().getBlockAt(i(a[2]), i(a[3]), i(a[4]));
				if (b.getType() != Material.SIGN_POST && b.getType() != Material.WALL_SIGN) b.setType(Material.SIGN_POST);
				SignChangeEvent e = new SignChangeEvent(b, p, lines);
				server.callEvent(e);
				if (e.isCancelled()) {
					server.print("[" + name + " sign] cancelled");
					return;
				}
				Sign s = (Sign) b.getState();
				for (int n = 0; n < 4; n++) s.setLine(n, e.getLine(n));
				s.update();
				server.print("[" + name + " sign] " + String.join(" | ", e.getLines()));
				return;
			}
			case "use":
				// Fired once with no item and face UP; a server passes the held item and the
				// clicked face, and on 1.12 may fire once per hand.
				server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, p.getWorld().getBlockAt(i(a[2]), i(a[3]), i(a[4])), BlockFace.UP));
				return;
			case "where": {
				StandInEconomy eco = economy();
				server.print("[" + name + " where] " + CraftServer.fmt(p.getLocation()) + " balance " + (eco == null ? "-" : CraftServer.fmt(eco.get(name))));
				return;
			}
			default:
				server.print("[console] Unknown console line: " + l);
		}
	}

	private AnimalTamer tamer(String name) {
		Player p = server.getPlayerExact(name);
		return p != null ? p : new AnimalTamer() {
			public String getName() { return name; }
			public UUID getUniqueId() { return CraftPlayer.offlineUuid(name); }
		};
	}
}
