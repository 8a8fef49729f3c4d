// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.command;

public class CommandException extends RuntimeException {
	public CommandException(String msg) { super(msg); }
	public CommandException(String msg, Throwable cause) { super(msg, cause); }
}
