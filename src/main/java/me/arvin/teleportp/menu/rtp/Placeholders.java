package me.arvin.teleportp.menu.rtp;

import me.arvin.teleportp.core.RandomTeleport;
import me.arvin.teleportp.core.Warp;

/**
 * Fills template text with live values: one method takes a Warp and the other a RandomTeleport.
 * Each replaces every occurrence of its brace tokens and leaves other tokens as they are.
 */
public class Placeholders {
	public static String replaceWarpPlaceholders(String text, Warp warp) {
		// Coordinates are cast to int, truncating toward zero, e.g. 100.9 becomes 100.
		text = text.replace("{X}", String.valueOf((int) warp.getLocation().getX()));
		text = text.replace("{Y}", String.valueOf((int) warp.getLocation().getY()));
		text = text.replace("{Z}", String.valueOf((int) warp.getLocation().getZ()));
		text = text.replace("{WARP}", warp.getDisplayName());
		text = text.replace("{PERMISSION}", warp.getPermission());
		text = text.replace("{DELAY}", String.valueOf(warp.getDelay()));
		text = text.replace("{COST}", String.valueOf(warp.getCost()));
		text = text.replace("{RADIUS}", String.valueOf(warp.getRadius()));
		// NEARBY is the count of players the warp currently reports in range.
		text = text.replace("{NEARBY}", String.valueOf(warp.getPlayersInRange().size()));
		text = text.replace("{BLACKLIST}", String.valueOf(warp.isBlacklist()));
		return text;
	}
	
	public static String replaceRtpPlaceholders(String text, RandomTeleport rtp) {
		text = text.replace("{NAME}", rtp.getDisplayName());
		text = text.replace("{PERMISSION}", rtp.getPermission());
		text = text.replace("{DELAY}", String.valueOf(rtp.getDelay()));
		text = text.replace("{COST}", String.valueOf(rtp.getCost()));
		text = text.replace("{RADIUS}", String.valueOf(rtp.getRadius()));
		// Boolean flags are written as true or false.
		text = text.replace("{CENTER_LOCATION}", String.valueOf(rtp.isCenterEnabled()));
		text = text.replace("{REGION}", String.valueOf(rtp.isAvoidRegion()));
		return text;
	}

}
