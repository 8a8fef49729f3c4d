/*
 * Looks up a colored message text from message.yml by path.
 */
package me.arvin.teleportp.config;

public class Messages {
	public static String getMessage(String path) {
		return YamlConfig.loadConfig("message.yml").getColoredString(path);
	}
}
