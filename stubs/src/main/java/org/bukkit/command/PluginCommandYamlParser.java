// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.command;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {
	public static List<Command> parse(Plugin plugin) {
		List<Command> result = new ArrayList<>();
		Map<String, Map<String, Object>> map = plugin.getDescription().getCommands();
		if (map != null) for (Map.Entry<String, Map<String, Object>> e : map.entrySet()) {
			PluginCommand c = new PluginCommand(e.getKey(), plugin);
			Map<String, Object> m = e.getValue() == null ? new java.util.HashMap<>() : e.getValue();
			Object aliases = m.get("aliases");
			if (aliases instanceof List) for (Object a : (List<?>) aliases) c.getAliases().add(a.toString());
			else if (aliases != null) c.getAliases().add(aliases.toString());
			// Only aliases and usage are read here; Bukkit also reads description, permission and
			// permission-message.
			if (m.get("usage") != null) c.setUsage(m.get("usage").toString());
			result.add(c);
		}
		return result;
	}
}
