/*
 * Handles /home for players with teleport.home.home. With no argument it works on the player's
 * homes sorted ignoring case: with none it sends a message, with one it teleports there directly,
 * and with several it shows them in the style set by Settings.HOME_TYPE (text, clickable JSON
 * lines or a GUI menu). A plain name argument teleports to one of the player's own homes, and
 * "player:home" teleports to an online player's home if the sender has teleport.home.others.
 * Own-home teleports go through startTeleport unless the player is op or has teleport.bypass,
 * while the other-player case teleports at once.
 */
package me.arvin.teleportp.command;

import java.io.File;
import java.util.List;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.PlayerData.TeleportState;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.menu.rtp.HomeMenu;
import me.arvin.teleportp.util.JsonMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor,TabCompleter {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if (player.hasPermission("teleport.home.home"))
			{
				PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
				if (args.length == 0)
					{
						List<String> homes = playerData.getHomes();
						// List.sort sorts in place ignoring case, so [base, Alpha, cave] becomes
						// [Alpha, base, cave].
						homes.sort(String::compareToIgnoreCase);
						
						if (homes.size() == 0)
							player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home-notfound"));
						else if (homes.size() == 1)
							{
								if (player.isOp() || player.hasPermission("teleport.bypass"))
								{
									playerData.teleport(playerData.getHome(homes.get(0)));
									return true;
								}
								if (playerData.getState().equals(TeleportState.Idle))
									playerData.startTeleport(homes.get(0), playerData.getHome(homes.get(0)));
								else
									player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-isteleporting"));
							}
						else
						{
							// HOME_TYPE is compared ignoring case; a value other than TEXT, JSON
							// or GUI sends nothing when there are several homes.
							if (Settings.HOME_TYPE.getValue().equalsIgnoreCase("TEXT"))
							{
								// {LIST} is the list's toString form, for example "[Alpha, base]".
								player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home.Default").replace("{PLAYER}", player.getName()).replace("{LIST}", homes.toString()));
							}
							else if (Settings.HOME_TYPE.getValue().equalsIgnoreCase("JSON"))
							{
								// The JSON.Text message must hold at least three "|"-separated
								// parts. The second and third have {HOME} replaced and are passed
								// to JsonMessage.send along with the click command "/home <name>".
								// With fewer parts, text[1] or text[2] throws
								// ArrayIndexOutOfBoundsException.
								final String[] text = Messages.getMessage("message-home.JSON.Text").split("\\|");						
								player.sendMessage(Messages.getMessage("message-home.JSON.Title").replace("{PLAYER}", player.getName()));
								for (String home : homes)
								{
									
									JsonMessage.send(player,
									        text[0],
									        text[1].replace("{HOME}", home),
									        text[2].replace("{HOME}", home),
									        "/home " + home);
									
								}
								player.sendMessage(Messages.getMessage("message-home.JSON.End").replace("{SIZE}", String.valueOf(homes.size())));
								return true;
							}
							else if (Settings.HOME_TYPE.getValue().equalsIgnoreCase("GUI"))
							{
								new HomeMenu(player, 1, false).open(player);
							}
						}
					}
				else
					{	
						// "player:home" teleports to another player's home
						if (args[0].contains(":"))
							{
								if (player.hasPermission("teleport.home.others"))
								{
									// "Steve:base" gives ["Steve","base"]; the limit -1 keeps the
									// empty name of "Steve:", which is no home.
									String[] splitted = args[0].split("\\:", -1);
									// Bukkit.getPlayer looks only at online players, so an offline
									// owner gets message-playernotfound even when their data file
									// exists.
									Player target = Bukkit.getPlayer(splitted[0]);
									
									if (target != null)
										{
											// The target's file, PlayersData/<uuid>.yml, must
											// exist; otherwise message-home-nodata is sent and the
											// target's PlayerData is never fetched.
											File data = new File(Main.getInstance().getDataFolder() + File.separator + "PlayersData", target.getUniqueId() + ".yml");
											if (data.exists())
											{
												PlayerData targetData = WarpManager.getInstance().getTeleportPlayer(target);
												
												if (targetData.hasHome(splitted[1]))
												{
													// The sender's own PlayerData moves them to the
													// target's home at once, without the Idle state
													// check used for own homes.
													playerData.teleport(targetData.getHome(splitted[1]));
													player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home-teleported").replace("{HOME}", splitted[1]));
												}
												else
													player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home-notvalid").replace("{HOME}", splitted[1]));
											}
											else
												player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home-nodata").replace("{TARGET}", target.getName()));
										}
									else
										player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-playernotfound"));
								}
								else
								{
									player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
								}
							}
						else
						{
							// A name without a colon is looked up among the sender's own homes.
							if (playerData.hasHome(args[0]))
							{
								if (player.isOp() || player.hasPermission("teleport.bypass"))
								{
									playerData.teleport(playerData.getHome(args[0]));
									return true;
								}
								if (playerData.getState().equals(TeleportState.Idle))
									playerData.startTeleport(args[0], playerData.getHome(args[0]));
								else
									player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-isteleporting"));
							}
							else
								player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-home-notvalid").replace("{HOME}", args[0]));
						}
					}
	    	}
			else
			{
	    		player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
			}
		}
		else
    	{
    		sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-cmd-forplayer"));
    		return false;
    	}
		return true;
	}

	@Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
         // The console gets no home names.
         if (sender instanceof Player && sender.hasPermission("teleport.home.home"))
         {
        	 Player player = (Player) sender;
        	 if (args.length == 1)
        	 {
        		 // Offers every home name for the first argument, whatever has been typed.
        		 // Returning null in other cases lets Bukkit fall back to completing online player
        		 // names.
        		 return WarpManager.getInstance().getTeleportPlayer(player).getHomes();
        	 }
         }
         return null;
    }
}
