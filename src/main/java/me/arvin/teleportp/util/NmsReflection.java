package me.arvin.teleportp.util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NmsReflection {

    public static Class<?> getNmsClass(String name) throws ClassNotFoundException {
        String version = Bukkit.getServer().getClass().getPackage().getName();
        return Class.forName("net.minecraft.server." + version.substring(version.lastIndexOf('.') + 1) + "." + name);
    }

    public static void sendPacket(Player player, Object packet) throws Exception {
        Object handle = player.getClass().getMethod("getHandle").invoke(player);
        Object connection = handle.getClass().getField("playerConnection").get(handle);
        connection.getClass().getMethod("sendPacket", getNmsClass("Packet")).invoke(connection, packet);
    }
}
