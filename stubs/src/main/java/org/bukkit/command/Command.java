// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
	private final String name;
	protected String usageMessage;
	private final List<String> aliases = new ArrayList<>();

	protected Command(String name) { this.name = name; usageMessage = "/" + name; }

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	/**
	 * Empty args list all online players here, where Bukkit returns none and hides players the
	 * sender can't see.
	 */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> names = new ArrayList<>();
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		for (Player p : Bukkit.getOnlinePlayers()) if (p.getName().toLowerCase().startsWith(last)) names.add(p.getName());
		names.sort(String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	public String getName() { return name; }
	public List<String> getAliases() { return aliases; }
	public Command setUsage(String usage) { usageMessage = usage == null ? "" : usage; return this; }
}
