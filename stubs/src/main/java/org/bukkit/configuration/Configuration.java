// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
	void setDefaults(Configuration defaults);
	Configuration getDefaults();
}
