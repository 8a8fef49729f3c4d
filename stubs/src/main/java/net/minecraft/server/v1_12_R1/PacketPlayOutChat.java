// Stand-in for the Minecraft 1.12 server classes that the plugin reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutChat implements Packet<Object> {
	final IChatBaseComponent a;
	final ChatMessageType b;

	public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type) { a = component; b = type; }
}
