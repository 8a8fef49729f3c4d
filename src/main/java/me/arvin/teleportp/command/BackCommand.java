/*
 * Handles /back. After checking that the sender is a player with teleport.back who gave no
 * arguments, it sends them to the location stored in their PlayerData. Ops and holders of
 * teleport.bypass go there at once through teleport. Everyone else goes through startTeleport, and
 * only when their state is Idle, so a second /back during a pending teleport is refused.
 */
package me.arvin.teleportp.command;

import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.PlayerData.TeleportState;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if (sender.hasPermission("teleport.back"))
			{
				if (args.length == 0)
					{
						PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
						
						if (player.isOp() || player.hasPermission("teleport.bypass"))
						{
							playerData.teleport(playerData.getLocation());
							return true;
						}
						if (playerData.getState().equals(TeleportState.Idle))
						playerData.startTeleport("Last Location", playerData.getLocation());
						else
							player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-isteleporting"));
					}
				else
					{
						player.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-wrongcmd-back"));
					}
	    	}
			else
			{
	    		sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-nopermission"));
			}
		}
		else
    	{
    		sender.sendMessage(Settings.PREFIX.getValue() + Messages.getMessage("message-cmd-forplayer"));
    		// Console use returns false, which makes Bukkit also print the command's usage text;
    		// every player case returns true.
    		return false;
    	}
		return true;
	}

}
