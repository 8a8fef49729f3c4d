// Stand-in for the CraftBukkit 1.12 server: a plain console server, no game.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftServer implements Server, PluginManager, BukkitScheduler, ServicesManager, ConsoleCommandSender {
	public final File workDir;
	public final JavaPluginLoader loader = new JavaPluginLoader(this);
	public final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
	public final Map<String, CraftPlayer> online = new LinkedHashMap<>();
	public final Map<String, Location> lastLocations = new HashMap<>();
	public final Set<String> ops = new HashSet<>();
	public final Map<String, Set<String>> perms = new HashMap<>();
	public final List<Plugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<RegisteredServiceProvider<?>> services = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final Map<String, Integer> effects = new LinkedHashMap<>();
	private final List<String> printed = new ArrayList<>();
	private final PrintStream stdout;
	private final ByteArrayOutputStream partial = new ByteArrayOutputStream();
	private final Logger logger = Logger.getAnonymousLogger();
	private long currentTick;
	/** The thread that runs console lines and ticks; an async chat event runs on another. */
	public volatile Thread primaryThread = Thread.currentThread();
	private int nextId = 1;

	public CraftServer(File workDir) {
		this.workDir = workDir;
		stdout = System.out;
		try {
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					synchronized (CraftServer.this) {
						if (b == '\n') print(null);
						else if (b != '\r') partial.write(b);
					}
				}
			}, true, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				String m = getFormatter().formatMessage(r);
				print("[console] " + (r.getLevel() == Level.INFO ? "" : r.getLevel() + ": ") + m);
				if (r.getThrown() != null) {
					StringWriter w = new StringWriter();
					r.getThrown().printStackTrace(new PrintWriter(w));
					for (String l : w.toString().split("\r?\n")) print("[console] " + l);
				}
			}

			@Override
			public void flush() {}

			@Override
			public void close() {}
		});
		logger.getHandlers()[0].setFormatter(new SimpleFormatter());
		worlds.put("world", new CraftWorld(this, "world"));
	}

	/** Prints one console line (colour codes stripped) to stdout and keeps it for drain(). */
	public synchronized void print(String line) {
		if (partial.size() > 0 || line == null) {
			String p = new String(partial.toByteArray(), StandardCharsets.UTF_8);
			partial.reset();
			if (line != null || !p.isEmpty()) print("[console] " + p);
			if (line == null) return;
		}
		for (String l : line.split("\n", -1)) {
			l = ChatColor.stripColor(l).replaceAll("\\s+$", "");
			printed.add(l);
			stdout.println(l);
		}
	}

	public synchronized List<String> drain() {
		if (partial.size() > 0) print(null);
		List<String> r = new ArrayList<>(printed);
		printed.clear();
		return r;
	}

	public void restoreStdout() {
		System.setOut(stdout);
	}

	public static String fmt(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
		String s = String.format(Locale.ROOT, "%.2f", d);
		return s.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	public static String fmt(Location l) {
		return (l.getWorld() == null ? "null" : l.getWorld().getName()) + " " + fmt(l.getX()) + " " + fmt(l.getY()) + " " + fmt(l.getZ());
	}

	public void effect(String name) {
		synchronized (effects) { effects.merge(name, 1, Integer::sum); }
	}

	public void flushEffects() {
		synchronized (effects) {
			for (Map.Entry<String, Integer> e : effects.entrySet()) print("[effects] " + e.getKey() + " x" + e.getValue());
			effects.clear();
		}
	}

	// Server

	public String getVersion() { return "git-Spigot-standin (MC: 1.12.2)"; }
	/**
	 * A snapshot is returned here; CraftBukkit returns a live unmodifiable view that reflects
	 * later joins and quits.
	 */
	public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(new ArrayList<>(online.values())); }
	public Player getPlayerExact(String name) { return online.get(name.toLowerCase(Locale.ROOT)); }

	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null) return found;
		String lower = name.toLowerCase(Locale.ROOT);
		int delta = Integer.MAX_VALUE;
		for (Player p : online.values()) {
			if (p.getName().toLowerCase(Locale.ROOT).startsWith(lower)) {
				int d = Math.abs(p.getName().length() - lower.length());
				if (d < delta) { found = p; delta = d; }
			}
		}
		return found;
	}

	public Player getPlayer(UUID id) {
		for (Player p : online.values()) if (p.getUniqueId().equals(id)) return p;
		return null;
	}

	/**
	 * Lookup here is case-sensitive and null gives null; CraftBukkit lowercases the name and
	 * rejects null.
	 */
	public World getWorld(String name) { return name == null ? null : worlds.get(name); }
	public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
	public PluginManager getPluginManager() { return this; }
	public BukkitScheduler getScheduler() { return this; }
	public ServicesManager getServicesManager() { return this; }
	public ConsoleCommandSender getConsoleSender() { return this; }
	public Logger getLogger() { return logger; }
	public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size <= 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
		if (title == null || title.length() > 32) throw new IllegalArgumentException("Title must be no longer than 32 characters");
		return new CraftInventory(owner, size, title);
	}

	public void registerCommands(Plugin plugin) {
		String prefix = plugin.getName().toLowerCase(Locale.ROOT) + ":";
		for (Command c : PluginCommandYamlParser.parse(plugin)) {
			List<String> labels = new ArrayList<>(c.getAliases());
			labels.add(0, c.getName());
			for (String l : labels) {
				l = l.toLowerCase(Locale.ROOT);
				commands.putIfAbsent(l, (PluginCommand) c);
				commands.put(prefix + l, (PluginCommand) c);
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] args = line.split(" ");
		PluginCommand c = args.length == 0 ? null : getPluginCommand(args[0]);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		// A CommandException stops here with a red message; in CraftBukkit dispatchCommand lets it
		// propagate to the caller.
		try {
			c.execute(sender, args[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(args, 1, args.length));
		} catch (CommandException ex) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Command exception: /" + line, ex.getCause() == null ? ex : ex.getCause());
		}
		return true;
	}

	public List<String> tabComplete(CommandSender sender, String line) {
		String[] args = line.split(" ", -1);
		PluginCommand c = getPluginCommand(args[0]);
		if (c == null || args.length == 1) return new ArrayList<>();
		try {
			return c.tabComplete(sender, args[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(args, 1, args.length));
		} catch (CommandException ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex.getCause());
			return new ArrayList<>();
		}
	}

	// PluginManager

	public Plugin getPlugin(String name) {
		for (Plugin p : plugins) if (p.getName().equals(name.replace(' ', '_'))) return p;
		return null;
	}

	public boolean isPluginEnabled(String name) {
		Plugin p = getPlugin(name);
		return p != null && p.isEnabled();
	}

	public void callEvent(Event event) {
		// No thread check runs here; Bukkit throws IllegalStateException when an asynchronous
		// event is called from the primary thread.
		List<RegisteredListener> ls = HandlerList.getRegisteredListeners(null);
		ls.removeIf(l -> !l.handles(event));
		ls.sort(Comparator.comparing(RegisteredListener::getPriority));
		for (RegisteredListener l : ls) {
			if (!l.getPlugin().isEnabled()) continue;
			try {
				l.callEvent(event);
			} catch (Throwable ex) {
				logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + l.getPlugin().getDescription().getFullName(), ex);
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh == null || m.isBridge() || m.isSynthetic()) continue;
			if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				logger.severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass());
				continue;
			}
			HandlerList.register(new RegisteredListener(listener, m, eh.priority(), plugin, eh.ignoreCancelled()));
		}
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) return;
		registerCommands(plugin);
		loader.enablePlugin(plugin);
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		loader.disablePlugin(plugin);
		cancelTasks(plugin);
		services.removeIf(r -> r.getPlugin() == plugin);
		HandlerList.unregisterAll(plugin);
	}

	// ServicesManager

	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// No ServiceRegisterEvent is fired here, unlike Bukkit; disablePlugin likewise drops
		// providers without a ServiceUnregisterEvent.
		services.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
		services.sort(Comparator.comparing((RegisteredServiceProvider<?> r) -> r.getPriority()).reversed());
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		for (RegisteredServiceProvider<?> r : services) if (r.getService() == service) return (RegisteredServiceProvider<T>) r;
		return null;
	}

	// BukkitScheduler: time passes only through tick(n).

	private final class Task implements BukkitTask {
		final int id = nextId++;
		final Plugin owner;
		final Runnable run;
		final long period;
		long nextRun;
		boolean cancelled;

		Task(Plugin owner, Runnable run, long delay, long period) {
			if (owner == null) throw new IllegalArgumentException("Plugin cannot be null");
			if (run == null) throw new IllegalArgumentException("Task cannot be null");
			// A disabled owner is accepted here; CraftBukkit throws IllegalPluginAccessException
			// when a disabled plugin schedules a task.
			this.owner = owner; this.run = run; this.period = period;
			nextRun = currentTick + Math.max(1, delay);
			tasks.add(this);
		}

		public int getTaskId() { return id; }
		public void cancel() { cancelTask(id); }
	}

	public void tick(int n) {
		for (int k = 0; k < n; k++) {
			currentTick++;
			List<Task> due = new ArrayList<>();
			for (Task t : tasks) if (t.nextRun <= currentTick) due.add(t);
			due.sort(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
			for (Task t : due) {
				if (t.cancelled) continue;
				try {
					t.run.run();
				} catch (Throwable ex) {
					logger.log(Level.WARNING, "Task #" + t.id + " for " + t.owner.getDescription().getFullName() + " generated an exception", ex);
				}
				if (t.period > 0 && !t.cancelled) t.nextRun = currentTick + t.period;
				else tasks.remove(t);
			}
			flushEffects();
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLater(plugin, task, delay).getTaskId(); }

	public void cancelTask(int id) {
		for (Task t : new ArrayList<>(tasks)) if (t.id == id) { t.cancelled = true; tasks.remove(t); }
	}

	public void cancelTasks(Plugin plugin) {
		for (Task t : new ArrayList<>(tasks)) if (t.owner == plugin) cancelTask(t.id);
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return new Task(plugin, task, delay, -1); }
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return new Task(plugin, task, delay, period == 0 ? 1 : period); }

	// ConsoleCommandSender

	public void sendMessage(String message) { print("[console] " + message); }
	public void sendMessage(String[] messages) { for (String m : messages) sendMessage(m); }
	public Server getServer() { return this; }
	public String getName() { return "CONSOLE"; }
	public boolean isOp() { return true; }
	/**
	 * Every node passes here; in Bukkit a permission declared with default false is denied even to
	 * the console.
	 */
	public boolean hasPermission(String name) { return true; }
	public Set<PermissionAttachmentInfo> getEffectivePermissions() { return new HashSet<>(); }
}
