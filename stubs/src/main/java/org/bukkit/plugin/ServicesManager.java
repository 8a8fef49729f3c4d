// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.plugin;

public interface ServicesManager {
	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
