/*
 * Runs one player's timed teleport countdown as a repeating Bukkit task that fires once per
 * second. The constructor marks the player's data as Teleporting, picks the delay, may charge the
 * cost up front, and calls start. start schedules run and shows the optional particles, title and
 * hologram. Each run lowers the shared remaining counter and refreshes sound and the chat, action
 * bar, title or hologram text. At zero it sets the destination on the player's data, may charge a
 * deferred cost, marks the player Teleported and schedules a reset to Idle; going offline or
 * leaving the Teleporting state ends the task early.
 */
package me.arvin.teleportp.core;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.config.Messages;
import me.arvin.teleportp.particles.CircleParticles;
import me.arvin.teleportp.particles.CylinderParticles;
import me.arvin.teleportp.util.ActionBarSender;
import me.arvin.teleportp.util.EntityFinder;
import me.arvin.teleportp.util.HologramFactory;
import me.arvin.teleportp.util.SoundPlayer;
import me.arvin.teleportp.util.title.TitleSender;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class TeleportTask extends BukkitRunnable {

    private Player player;
    private String warpName;
    private Location location;
    private boolean particle;
    /**
     * Countdown length in one-second runs, one more than the requested seconds so that the first,
     * immediate run still shows the full count.
     */
    private int delay;
    /**
     * Seconds left, lowered by run and also read by the hologram updater in startHologram.
     */
    private int remaining;
    private boolean title;
    /**
     * When false, no economy withdrawal happens, neither up front nor at completion.
     */
    private boolean checkCost;
    /**
     * Null unless holograms are enabled when start runs; run deletes it when the task ends.
     */
    private Hologram hologram;

    public TeleportTask(Player player, String warpName, Location location, boolean particle, int delay, boolean checkCost) {
        this.player = player;
        this.location = location;
        this.warpName = warpName;
        this.particle = particle;
        this.checkCost = checkCost;
        // The state must be set before start schedules run, since run cancels itself on its first
        // pass unless the state is Teleporting.
        WarpManager.getInstance().getTeleportPlayer(player).setState(PlayerData.TeleportState.Teleporting);
        // A hostile mob within the configured radius replaces the requested delay with the fixed
        // hostile-mob delay; the extra 1 is added in every branch.
        if (Main.getInstance().getConfig().getBoolean("Teleport.Delay.Hostile Mob.Enable")) {
            if (EntityFinder.hasNearbyHostileMob(player.getLocation(), Main.getInstance().getConfig().getInt("Teleport.Delay.Hostile Mob.Radius"))) {
                this.delay = Settings.HOSTILEMOB_DELAY.getInt() + 1;
                player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleporting-monsteraround"));
            } else {
                this.delay = delay + 1;
            }
        } else {
            this.delay = delay + 1;
        }
        // Up-front charge, taken before the countdown only when PAY_IN_ANY_CONDITION is set; a
        // failed withdrawal sends the economy error, but the countdown still starts.
        if (checkCost) {
            if (Settings.ECON.getBoolean()) {
                if (Settings.PAY_IN_ANY_CONDITION.getBoolean()) {
                    EconomyResponse res = Main.getInstance().economy.withdrawPlayer(player, Settings.TeleportCost.getInt());
                    if (res.transactionSuccess()) {
                        player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleport-cost").replace("{COST}", String.valueOf(Settings.TeleportCost.getInt())));
                    } else {
                        getPlayer().sendMessage(String.format("An error occured: %s", res.errorMessage));
                    }
                }
            }
        }
        this.title = Settings.TITLE.getBoolean();
        // Creating a TeleportTask therefore schedules it at once; callers do not call start
        // themselves.
        start();
    }

    public void start() {
        // Worked example: a requested delay of 3 becomes 4, and run fires at ticks 0, 20, 40 and
        // 60 with remaining 3, 2, 1 and 0, so the teleport happens after three seconds.
        this.remaining = delay;
        if (particle) playParticle();
        // No initial delay and a 20-tick period, which is one run per second at the normal server
        // tick rate.
        runTaskTimer(Main.getInstance(), 0, 20);
        // Title timings are in ticks, hence the factor of 20 on each seconds value; the title
        // stays up for the whole countdown.
        if (title)
            TitleSender.sendTitle(
                    player,
                    20 * Settings.FADEIN_DURATION.getInt(),
                    20 * delay,
                    20 * Settings.FADEOUT_DURATION.getInt(),
                    ChatColor.GOLD + "Teleport+"
            );
        if (Settings.HOLOGRAM.getBoolean()) {
            // place the hologram two blocks ahead of the player and two blocks up
            Location loc = player.getLocation();
            Vector direction = player.getLocation().getDirection();
            direction.normalize().multiply(2);
            // The Y offset is added to the look vector's own vertical part: looking straight ahead
            // gives 2 up, while looking fully upward gives 4.
            direction.setY(direction.getY() + 2);
            loc.add(direction);
            hologram = HologramFactory.createHologram(loc, delay);
        }
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    public String getWarpName() {
        return warpName;
    }

    public boolean isParticle() {
        return particle;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        // Logging off, or any other code moving the state away from Teleporting, leads to the else
        // branch, which deletes the hologram and cancels without teleporting.
        if (player.isOnline() && WarpManager.getInstance().getTeleportPlayer(player).getState() == PlayerData.TeleportState.Teleporting) {
            remaining--;

            if (Settings.SOUND_EFFECT.getBoolean()) {
                SoundPlayer.playSound(player);
            }

            if (remaining <= 0) {
                // Setting the location in the player's data moves the player there.
                WarpManager.getInstance().getTeleportPlayer(player).setLocation(getLocation());
                // When serverVersion is 7, only chat messages are sent; the action bar, title and
                // hologram updates are skipped.
                if (Main.getInstance().serverVersion == 7) {
                    player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleporting-success"));
                } else {
                    if (Settings.ACTIONBAR_ENABLE.getBoolean()) {
                        // At completion remaining is 0, so the bar shows full progress, getDelay()
                        // out of getDelay().
                        ActionBarSender.sendProgress(
                                getPlayer(),
                                getDelay() - remaining,
                                getDelay()
                        );
                    }
                    if (title) {
                        TitleSender.sendSubtitle(
                                player,
                                20 * Settings.FADEIN_DURATION.getInt(),
                                60,
                                20 * Settings.FADEOUT_DURATION.getInt(),
                                Messages.getMessage("message-teleporting-success")
                        );
                    } else {
                        player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleporting-success"));
                    }
                }
                // This is the deferred charge, taken only on successful completion when the cost
                // is checked and not paid up front.
                if (checkCost && Settings.ECON.getBoolean()) {
                    if (!Settings.PAY_IN_ANY_CONDITION.getBoolean()) {
                        EconomyResponse res = Main.getInstance().economy.withdrawPlayer(player, Settings.TeleportCost.getInt());
                        // The teleport has already happened by this point, so a failed withdrawal
                        // only reports the error.
                        if (res.transactionSuccess()) {
                            player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleport-cost").replace("{COST}", String.valueOf(Settings.TeleportCost.getInt())));
                        } else {
                            getPlayer().sendMessage(String.format("An error occured: %s", res.errorMessage));
                        }
                    }
                }
                // Teleported is set before the Idle reset is scheduled; the reset fires after
                // TeleportGodDuration seconds, converted to ticks.
                WarpManager.getInstance().getTeleportPlayer(player).setState(PlayerData.TeleportState.Teleported);
                // return the player to idle once the post-teleport duration is over
                new BukkitRunnable() {

                    @Override
                    public void run() {
                        WarpManager.getInstance().getTeleportPlayer(player).setState(PlayerData.TeleportState.Idle);
                        cancel();
                    }

                }.runTaskTimer(Main.getInstance(), Settings.TeleportGodDuration.getInt() * 20, 0);
                player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleported").replace("{NAME}", warpName));
                if (hologram != null)
                    hologram.delete();
                // Stops this repeating task so run does not fire again after the teleport.
                cancel();
            } else {
                if (Main.getInstance().serverVersion == 7) {
                    player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleporting-description").replace("{SECOND}", String.valueOf(remaining)));
                } else {
                    if (Settings.ACTIONBAR_ENABLE.getBoolean()) {
                        // Progress is elapsed over total; for example, with getDelay() 4 and
                        // remaining 3 the bar shows 1 of 4.
                        ActionBarSender.sendProgress(
                                getPlayer(),
                                getDelay() - remaining,
                                getDelay()
                        );
                    }
                    if (title) {
                        TitleSender.sendSubtitle(
                                player,
                                20 * Settings.FADEIN_DURATION.getInt(),
                                60,
                                20 * Settings.FADEOUT_DURATION.getInt(),
                                Messages.getMessage("message-teleporting-description").replace("{SECOND}", String.valueOf(remaining))
                        );
                    } else {
                        player.sendMessage(Settings.PREFIX.getString() + Messages.getMessage("message-teleporting-description").replace("{SECOND}", String.valueOf(remaining)));
                    }
                    // Rewrites the hologram each second with the current count as its only line;
                    // this expects start to have created hologram under the same setting.
                    if (Settings.HOLOGRAM.getBoolean()) {
                        hologram.clearLines();
                        hologram.insertTextLine(0,
                                Messages.getMessage("message-teleporting-description").replace("{SECOND}", String.valueOf(remaining))
                        );
                    }
                }
            }
        } else {
            if (hologram != null)
                hologram.delete();
            cancel();
        }
    }

    /**
     * Chooses the effect by a case-insensitive match on PARTICLE_TYPE; null or any other value
     * shows nothing, and both effects receive the task's delay.
     */
    public void playParticle() {
        if (Settings.PARTICLE_TYPE.getString() != null) {
            if (Settings.PARTICLE_TYPE.getString().equalsIgnoreCase("Triple Circle"))
                CylinderParticles.animateCylinder(player, delay);
            if (Settings.PARTICLE_TYPE.getString().equalsIgnoreCase("Halo"))
                CircleParticles.spawnCircle(player, delay);
        }
    }

    /**
     * Builds a separate hologram at the same offset that start uses and refreshes it every second
     * from the shared remaining field, deleting it once the player's state leaves Teleporting.
     */
    public void startHologram() {
        System.out.println("work");
        Location loc = player.getLocation();
        Vector direction = player.getLocation().getDirection();
        direction.normalize().multiply(2);
        direction.setY(direction.getY() + 2);
        loc.add(direction);
        Hologram holo = HologramFactory.createHologram(loc, delay);
        new BukkitRunnable() {

            @Override
            public void run() {
                if (WarpManager.getInstance().getTeleportPlayer(player).getState() == PlayerData.TeleportState.Teleporting) {
                    holo.clearLines();
                    holo.insertTextLine(0,
                            Messages.getMessage("message-teleporting-description").replace("{SECOND}", String.valueOf(remaining))
                    );
                } else {
                    holo.delete();
                    cancel();
                }
            }
        }.runTaskTimer(Main.getInstance(), 0, 20);
    }
}
