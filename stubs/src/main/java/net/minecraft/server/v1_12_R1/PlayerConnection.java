// Stand-in for the Minecraft 1.12 server classes that the plugin reaches by reflection.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	PlayerConnection(Player player) { this.player = player; }

	public void sendPacket(Packet<?> packet) {
		if (!(packet instanceof PacketPlayOutChat) || !player.isOnline()) return;
		PacketPlayOutChat p = (PacketPlayOutChat) packet;
		String text = p.a == null ? "" : p.a.toPlainText();
		((CraftServer) Bukkit.getServer()).print("[" + player.getName() + (p.b == ChatMessageType.GAME_INFO ? " action bar] " : "] ") + text);
	}
}
