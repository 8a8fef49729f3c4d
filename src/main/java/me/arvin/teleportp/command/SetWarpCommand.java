/*
 * Creates a named warp at the player's location. It refuses a name whose file would fall outside
 * the Warps folder, and a name whose warp file already exists. The creation itself is handed to
 * Warp.createWarp.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.io.IOException;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.Warp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetWarpCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("teleport.warp.set")) {
				if (args.length == 1) {
					File warpsFolder = new File(Main.getInstance().getDataFolder() + File.separator + "Warps");
					File warpFile = new File(warpsFolder, args[0] + ".yml");
					if (!isInsideFolder(warpsFolder, warpFile)) {
						player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-wrongcmd-setwarp"));
					} else if (warpFile.exists()) {
						player.sendMessage(Settings.PREFIX.getString()
								+ Messages.getMessage("message-warp-exist").replace("{WARP}", args[0]));
					} else {
						Warp.createWarp(player, player.getLocation(), args[0]);
					}
				} else {
					player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-wrongcmd-setwarp"));
				}
			} else {
				player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-nopermission"));
			}
			return true;
		} else {
			sender.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-cmd-forplayer"));
		}
		return false;
	}

	/**
	 * Compares canonical paths, which resolve '..' and links. A name like ../spawn resolves to the
	 * data folder itself, so it fails the prefix test. The trailing separator keeps a sibling
	 * folder such as Warps2 from matching, and an IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
