/*
 * Runs the warp command and its tab completion. With no arguments it lists warps through
 * Warp.showWarps. With one argument it checks, in order, that the warp's YAML file exists in the
 * Warps folder, that the warp is registered, that the player has the warp's own permission and,
 * when an economy is hooked, that the player's balance covers the cost. It then teleports through
 * the player's PlayerData: ops and teleport.bypass holders move at once, and others get a delayed
 * teleport only while idle.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.PlayerData.TeleportState;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.Warp;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.config.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor, TabCompleter {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (sender instanceof Player) {
			Player player = (Player) sender;

			if (player.hasPermission("teleport.warp.warp")) {

				if (args.length == 0) {
					Warp.showWarps(player);
				}
				else if (args.length == 1) {
					String name = args[0];
					

					// The argument is used as-is for the file name, so "spawn" looks for
					// spawn.yml. A missing file and an unregistered warp both end in the same
					// not-valid message.
					File warpFile = new File(Main.getInstance().getDataFolder() + File.separator + "Warps", name + ".yml");
					if (warpFile.exists()) {

						if (Warp.warpExists(name)) {
							Warp warp = WarpManager.getInstance().getWarp(name);

							if (player.hasPermission(warp.getPermission())) {
								// The balance check only runs when an economy is set. For example,
								// a balance of 30 against a cost of 50 stops here before any
								// teleport starts.
								if (Main.getInstance().economy != null && Main.getInstance().economy.getBalance(player) < warp.getCost()) {
									player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-notenough-money").replace("{COST}", String.valueOf(warp.getCost())));
									return true;
								}
								
								PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
								
								// The bypass branch skips the state check and the warp's delay.
								if (player.isOp() || player.hasPermission("teleport.bypass")) {
									playerData.teleportNow(warp.getLocation());
								}
								else {
									// A state other than Idle means a teleport is already under
									// way, so a second request is refused instead of being
									// started.
									if (playerData.getState().equals(TeleportState.Idle)) {
										// Uses the warp's own delay, not the default delay that
										// WorldCommand uses.
										playerData.teleportWithDelay(name, warp.getLocation(), warp.getDelay());
									}
									else {									
										player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-isteleporting"));
										return true;
									}
								}
								
								// Sent once the teleport is done or under way.
								String message = Messages.getMessage("message-warp-teleporting").replace("{WARP}", args[0]);
								player.sendMessage(Settings.PREFIX.getValue() + message);
								
								
							}
							else {
								player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
							}
						}
						else {
							String message = Messages.getMessage("message-warp-notvalid").replace("{WARP}", args[0]);
							player.sendMessage(Settings.PREFIX.getValue() + message);
						}
					}
					else {
						String message = Messages.getMessage("message-warp-notvalid");
						message = message.replace("{WARP}", args[0]);
						player.sendMessage(Settings.PREFIX.getValue() + message);
					}
				}
				else {
					String message = Messages.getMessage("message-wrongcmd-warp");
					sender.sendMessage(Settings.PREFIX.getValue() + message);
				}
			}
			else {
				sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
			}
		}
		else {
			sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-cmd-forplayer"));
			return false;
		}
		


		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return null;
		}
		Player player = (Player) sender;
		
		if (player.hasPermission("teleport.warp.warp")) {
			if (args.length == 1) {
				List<String> list = new ArrayList<String>();
				
				// Players with teleport.warp.edit get names from getWarps(false), and everyone
				// else gets names from getWarps(true). All names are offered, whatever has been
				// typed so far.
				for (Warp w : (player.hasPermission("teleport.warp.edit") ? WarpManager.getInstance().getWarps(false) : WarpManager.getInstance().getWarps(true))) {
					list.add(w.getName());
				}
				
				return list;
			}
		}
		
		// Returning null lets Bukkit fall back to its default completion of online player names.
		return null;
	}
}
