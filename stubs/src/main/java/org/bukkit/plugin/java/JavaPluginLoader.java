// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
	private final Server server;

	public JavaPluginLoader(Server instance) { server = instance; }

	public Plugin loadPlugin(File jar) throws Exception {
		PluginDescriptionFile d;
		try (JarFile jf = new JarFile(jar); InputStream in = jf.getInputStream(jf.getEntry("plugin.yml"))) {
			d = new PluginDescriptionFile(in);
		}
		// A plain URLClassLoader per jar, so unlike Bukkit's PluginClassLoader it does not look up
		// classes of the other loaded plugins.
		URLClassLoader cl = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		return create(Class.forName(d.getMain(), true, cl).asSubclass(JavaPlugin.class), d, new File(jar.getParentFile(), d.getName()), cl);
	}

	public JavaPlugin create(Class<? extends JavaPlugin> type, PluginDescriptionFile d, File dataFolder, ClassLoader cl) throws Exception {
		JavaPlugin p = type.getDeclaredConstructor().newInstance();
		p.init(server, d, dataFolder, cl);
		return p;
	}

	/**
	 * No PluginEnableEvent is fired, unlike Bukkit, whose loader calls one once the plugin is
	 * enabled.
	 */
	public void enablePlugin(Plugin plugin) {
		plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable ex) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
		server.getPluginManager().callEvent(new PluginDisableEvent(plugin));
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable ex) {
			server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
		}
	}
}
