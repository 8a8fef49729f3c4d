/*
 * Sends text to a player's action bar by building chat packets through reflection on NMS classes.
 * Each send escapes the text into a JSON {"text": ...} string, turns it into a chat component, and
 * wraps it in PacketPlayOutChat using the constructor that matches serverVersion.
 * sendRepeatingActionBar and scheduleRepeat call each other through delayed tasks to resend a
 * message until a per-player tick counter in recentMessages reaches the requested duration. All
 * reflection failures are printed and swallowed.
 */
package me.arvin.teleportp.util;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import me.arvin.teleportp.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionBarSender {
    /**
     * Maps each player name to the ticks counted by its active repeat chain. A name being present
     * also suppresses the immediate send in sendRepeatingActionBar. The map is static and shared
     * by all callers.
     */
    static final HashMap<String, Integer> recentMessages = new HashMap<>();

    public static void sendActionBar(Player player, String message) {
        // Underscores become spaces before the & colour codes are translated, so a message cannot
        // show a literal underscore.
        String formattedMsg = message.replace("_", " ");
        final String trueMsg = ChatColor.translateAlternateColorCodes('&', formattedMsg);
        try {
            Class<?> chatComponentTextClass = NmsReflection.getNmsClass("IChatBaseComponent");
            Class<?> typeClass = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0];
            // Backslashes are escaped before quotes, so the escapes added for quotes are not
            // doubled; for example, say "hi" becomes say \"hi\". The JSON is parsed by the static
            // method a on the first declared nested class of IChatBaseComponent.
            Object base = typeClass.getMethod("a", String.class).invoke(null, "{\"text\": \"" + trueMsg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
            Class<?> packetClass = NmsReflection.getNmsClass("PacketPlayOutChat");
            Object packet;
            // serverVersion 12 uses the constructor taking a ChatMessageType and passes its third
            // constant; any other version uses the constructor taking a byte and passes 2.
            if (Main.getInstance().serverVersion == 12) {
                Constructor<?> packetConstructor = packetClass.getConstructor(chatComponentTextClass, NmsReflection.getNmsClass("ChatMessageType"));
                packet = packetConstructor.newInstance(base, NmsReflection.getNmsClass("ChatMessageType").getEnumConstants()[2]);
            } else {
                Constructor<?> packetConstructor = packetClass.getConstructor(chatComponentTextClass, byte.class);
                packet = packetConstructor.newInstance(base, (byte) 2);
            }
            NmsReflection.sendPacket(player, packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A bar of 20 marks, green for done out of total and grey for the rest.
     */
    public static void sendProgress(Player player, int done, int total) {
        StringBuilder bar = new StringBuilder("&a");
        // The colour switches to grey at index 20*done/total and stays grey, since later marks add
        // no colour code. With done 5 and total 20, the bar has 5 green and 15 grey marks. When
        // done equals total, the index is 20, which the loop never reaches, so all marks are
        // green. A total of 0 throws ArithmeticException.
        for (int i = 0; i < 20; i++) bar.append(i == 20 * done / total ? "&7|" : "|");
        sendActionBar(player, bar.toString());
    }

    /**
     * showTick is in ticks. For a player not yet in the map, the message is sent at the call and
     * again 10 ticks later, then once per 20-tick cycle. With showTick 100, sends happen at ticks
     * 0, 10, 30, 50 and 70 while the counter goes 20, 40, 60, 80; at 80 the test 80 < 80 fails and
     * the name is removed.
     */
    public static void sendRepeatingActionBar(Player player, String message, Integer showTick) {
        final String formattedMsg = message.replace("_", " ");
        // A name already in the map means a chain is running, so the immediate send is skipped. A
        // second call for the same player therefore shares and advances the same counter.
        if (!recentMessages.containsKey(player.getName())) {
            String trueMsg = ChatColor.translateAlternateColorCodes('&', formattedMsg);
            try {
                Class<?> chatComponentTextClass = NmsReflection.getNmsClass("IChatBaseComponent");
                Class<?> typeClass = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0];
                Object base = typeClass.getMethod("a", String.class).invoke(null, "{\"text\": \"" + trueMsg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                Class<?> packetClass = NmsReflection.getNmsClass("PacketPlayOutChat");
                Object packet;
                if (Main.getInstance().serverVersion == 12) {
                    Constructor<?> packetConstructor = packetClass.getConstructor(chatComponentTextClass, NmsReflection.getNmsClass("ChatMessageType"));
                    packet = packetConstructor.newInstance(base, NmsReflection.getNmsClass("ChatMessageType").getEnumConstants()[2]);
                } else {
                    Constructor<?> packetConstructor = packetClass.getConstructor(chatComponentTextClass, byte.class);
                    packet = packetConstructor.newInstance(base, (byte) 2);
                }
                NmsReflection.sendPacket(player, packet);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {

            @Override
            public void run() {
                String trueMsg = ChatColor.translateAlternateColorCodes('&', formattedMsg);
                try {
                    Class<?> chatComponentTextClass = NmsReflection.getNmsClass("IChatBaseComponent");
                    Class<?> typeClass = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0];
                    Object base = typeClass.getMethod("a", String.class).invoke(null, "{\"text\": \"" + trueMsg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
                    Class<?> packetClass = NmsReflection.getNmsClass("PacketPlayOutChat");
                    Object packet;
                    if (Main.getInstance().serverVersion == 12) {
                        Constructor<?> packetConstructor = packetClass.getConstructor(chatComponentTextClass, NmsReflection.getNmsClass("ChatMessageType"));
                        packet = packetConstructor.newInstance(base, NmsReflection.getNmsClass("ChatMessageType").getEnumConstants()[2]);
                    } else {
                        Constructor<?> packetConstructor = packetClass.getConstructor(chatComponentTextClass, byte.class);
                        packet = packetConstructor.newInstance(base, (byte) 2);
                    }
                    NmsReflection.sendPacket(player, packet);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The first delayed run sets the counter to 0, and each run then adds 20 for its
                // 20-tick cycle.
                if (!recentMessages.containsKey(player.getName())) {
                    recentMessages.put(player.getName(), 0);
                }
                int playerTimer = recentMessages.get(player.getName()) + 20;
                recentMessages.put(player.getName(), playerTimer);
                // The chain repeats while the counter is below showTick - 20. With showTick 40 or
                // less, the first run removes the name and no repeat follows.
                if (playerTimer < (showTick - 20)) {
                    // The original message, not the formatted one, is passed on, so it is
                    // formatted again on the next call.
                    scheduleRepeat(player, message, showTick);
                } else {
                    recentMessages.remove(player.getName());
                }
            }
        }, 10L);

    }

    /**
     * Waits 10 ticks, then calls sendRepeatingActionBar again. Together with that method's own
     * 10-tick delay, this gives 20 ticks between repeated sends, which matches the +20 counter
     * step.
     */
    private static void scheduleRepeat(final Player player, final String message, final Integer showTick) {
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {

            @Override
            public void run() {
                sendRepeatingActionBar(player, message, showTick);
            }
        }, 10L);
    }
}
