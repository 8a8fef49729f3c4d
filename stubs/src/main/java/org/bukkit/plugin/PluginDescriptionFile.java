// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
	private final String name, version, main;
	private final Map<String, Map<String, Object>> commands;

	public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
		name = pluginName; version = pluginVersion; main = mainClass; commands = null;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
		try {
			// Only four keys are read and the name goes unchecked, unlike Bukkit, which rejects
			// names with characters outside A-Z, a-z, 0-9, space, _, . and -.
			Map<String, Object> m = (Map<String, Object>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
			name = m.get("name").toString().replace(' ', '_');
			version = m.get("version").toString();
			main = m.get("main").toString();
			commands = (Map<String, Map<String, Object>>) m.get("commands");
		} catch (Exception e) {
			throw new InvalidDescriptionException(e, "Invalid plugin.yml");
		}
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
	public String getFullName() { return name + " v" + version; }
	public Map<String, Map<String, Object>> getCommands() { return commands; }
}
