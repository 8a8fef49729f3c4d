/*
 * Lets a player with teleport.home.see list the homes of another online player. The target must be
 * online and must already have a data file under PlayersData named by their UUID; only then is
 * their PlayerData asked for its home list. The HOME_TYPE setting, compared case-insensitively,
 * picks one of three styles: a single text line, one JSON line per home, or a paged home menu.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.menu.rtp.HomeMenu;
import me.arvin.teleportp.util.JsonMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SeeHomesCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (sender.hasPermission("teleport.home.see")) {
				if (args.length == 1) {
					Player target = Bukkit.getServer().getPlayer(args[0]);
					if (target != null) {
						File playerFile = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData",
								target.getUniqueId() + ".yml");
						// Without a saved file the nodata message is sent and PlayerData is never
						// fetched.
						if (playerFile.exists()) {
							PlayerData targetData = WarpManager.getInstance().getTeleportPlayer(target);
							List<String> homes = targetData.getHomes();
							if (homes.size() == 0) {
								player.sendMessage(
										Settings.PREFIX.getString() + Messages.getMessage("message-home-notfound"));
							} else {
								if (Settings.HOME_TYPE.getString().equalsIgnoreCase("TEXT")) {
									player.sendMessage(Settings.PREFIX.getString()
											+ Messages.getMessage("message-seehomes.Default")
													.replace("{PLAYER}", target.getName())
													.replace("{LIST}", homes.toString()));
								} else if (Settings.HOME_TYPE.getString().equalsIgnoreCase("JSON")) {
									
									// The configured text must hold at least three parts split on
									// '|'. The first part is passed unchanged, and the second and
									// third get {HOME} replaced for each home. For example, "A|B
									// {HOME}|C" with home base gives A, "B base" and C.
									String[] text = Messages
											.getMessage("message-seehomes.JSON.Text")
											.split("\\|");
									
									player.sendMessage(Messages.getMessage("message-seehomes.JSON.Title")
											.replace("{PLAYER}", target.getName()));
									for (String home : homes) {
										// The last argument is built as /home followed by the
										// target's name, a colon and the home name.
										JsonMessage.send(player, text[0],
												text[1].replace("{HOME}", home),
												text[2].replace("{HOME}", home),
												"/home " + target.getName() + ":" + home);
									}
									player.sendMessage(Messages.getMessage("message-seehomes.JSON.End")
												.replace("{SIZE}", String.valueOf(homes.size())));
									return true;
								} else if (Settings.HOME_TYPE.getString().equalsIgnoreCase("GUI")) {
									// The menu is built for the target but opened for the viewer.
									new HomeMenu(target, 1, true).open(player);
								}
							}
						} else {
							player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-home-nodata")
									.replace("{TARGET}", target.getName()));
						}
					} else {
						player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-playernotfound"));
					}
				} else {
					player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-wrongcmd-seehomes"));
				}
			} else {
				player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-nopermission"));
			}
			return true;
		} else {
			sender.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-cmd-forplayer"));
		}
		// A console sender ends here with false, so the server also prints the command's usage.
		return false;
	}
}
