// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final Plugin owningPlugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	protected PluginCommand(String name, Plugin owner) {
		super(name);
		owningPlugin = owner;
		executor = owner;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owningPlugin.isEnabled()) throw new CommandException("Cannot execute command '" + label + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
		boolean success;
		// The executor runs without a permission test here; Bukkit's PluginCommand first calls
		// testPermission and returns true when the sender fails it.
		try {
			success = executor.onCommand(sender, this, label, args);
		} catch (Throwable ex) {
			throw new CommandException("Unhandled exception executing command '" + label + "' in plugin " + owningPlugin.getName(), ex);
		}
		if (!success && usageMessage.length() > 0) for (String line : usageMessage.replace("<command>", label).split("\n")) sender.sendMessage(line);
		return success;
	}

	@Override
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> r = null;
		try {
			if (completer != null) r = completer.onTabComplete(sender, this, alias, args);
			if (r == null && executor instanceof TabCompleter) r = ((TabCompleter) executor).onTabComplete(sender, this, alias, args);
		} catch (Throwable ex) {
			throw new CommandException("Unhandled exception during tab completion for command '/" + alias + "' in plugin " + owningPlugin.getName(), ex);
		}
		return r == null ? super.tabComplete(sender, alias, args) : r;
	}

	public Plugin getPlugin() { return owningPlugin; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owningPlugin : executor; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
