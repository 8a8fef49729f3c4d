// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(String msg) { super(msg); }
	public InvalidConfigurationException(Throwable cause) { super(cause); }
}
