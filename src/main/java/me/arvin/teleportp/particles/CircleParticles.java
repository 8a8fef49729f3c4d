/*
 * Draws a ring of coloured dust particles just above a player's head and shows it only to players
 * within 5 blocks. One overload draws all 360 points at once. The other schedules a repeating task
 * that draws one point per run and stops itself when the player's teleport state is Idle or a time
 * limit is reached. The colour comes from config when custom colour is enabled; otherwise zero
 * colour values are passed.
 */
package me.arvin.teleportp.particles;

import me.arvin.teleportp.Main;
import me.arvin.teleportp.core.PlayerData;
import me.arvin.teleportp.core.Settings;
import me.arvin.teleportp.core.WarpManager;
import me.arvin.teleportp.util.EntityFinder;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CircleParticles {
	
	/**
	 * Reads the colour settings straight from the plugin config for each nearby player at each of
	 * the 360 points, so the number of effect calls is 360 times the number of nearby players.
	 */
	public static void spawnCircle(Player player){
		for (int t = 0; t < 360; t++) {
            Location loc = player.getLocation().clone();
            // Each point sits 2.1 blocks above the player's feet and 0.4 blocks out horizontally,
            // since sin² + cos² = 1 for any t.
            loc.setY(loc.getY() + 2.1);
            loc.setZ(loc.getZ() + (Math.cos(t) * 0.4));
            loc.setX(loc.getX() + Math.sin(t) * 0.4);
            for(Entity close : EntityFinder.getNearbyEntities(player.getLocation(), 5)){
            	if(close instanceof Player){
            		Player ep = (Player) close;
            		if(Main.getInstance().getConfig().getBoolean("Particle.Custom Color.Enable")){
            			// Each channel is scaled from 0-255 to 0-1 and passed in the offset slots
            			// with speed 1 and count 0; for example, R 255 gives 1.0 and R 51 gives
            			// 0.2.
            			ep.spigot().playEffect(loc, Effect.COLOURED_DUST, 0, 1, ((float)Main.getInstance().getConfig().getInt("Particle.Custom Color.R") / 255), ((float)Main.getInstance().getConfig().getInt("Particle.Custom Color.G") / 255), ((float)Main.getInstance().getConfig().getInt("Particle.Custom Color.B") / 255), 1, 0, 50);
            		}else{
            			ep.spigot().playEffect(loc, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 5, 50);
            		}
            	}
            }
		}
	}
	
	/**
	 * Draws one point per run, every 2 ticks, until the player's state is Idle again or teleportTime
	 * seconds have passed.
	 */
	public static void spawnCircle(Player player, int teleportTime){
		// The PlayerData is fetched once, but its state is read again on every run, so the task
		// sees state changes made elsewhere.
		PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
		new BukkitRunnable(){
			private int t = 0;
			private int timer = 0;
			
			public void run(){
				// Keeps t between 1 and 360: it wraps to 0 once it reaches 360 and is incremented
				// before use.
				if(t >= 360){
					t = 0;
				}
				t++;
				// timer counts elapsed ticks, matching the 2-tick period given to runTaskTimer.
				timer+=2;
				Location loc = player.getLocation().clone();
				loc.setY(loc.getY() + 2.1);
				loc.setZ(loc.getZ() + (Math.cos(t) * 0.4));
				loc.setX(loc.getX() + Math.sin(t) * 0.4);
	            for(Entity close : EntityFinder.getNearbyEntities(player.getLocation(), 5)){
	            	if(close instanceof Player){
	            		Player ep = (Player) close;
	            		if(Settings.PARTICLE_COLOR.getBoolean()){
	            			int r = Settings.PARTICLE_COLOR_R.getInt();
	            			int g = Settings.PARTICLE_COLOR_G.getInt();
	            			int b = Settings.PARTICLE_COLOR_B.getInt();
	            			ep.spigot().playEffect(loc, Effect.COLOURED_DUST, 0, 1, ((float)r / 255), ((float)g / 255), ((float)b / 255), 1, 0, 50);
	            		}else{
	            			ep.spigot().playEffect(loc, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 0, 50);
	            		}
	            	}
	            }
				
				// Uses integer division. With teleportTime 3, timer reaches 60 on the 30th run and
				// the task cancels; with teleportTime 0, timer is 2 on the first run, 2/20 = 0 >=
				// 0, so only one point is drawn.
				if(playerData.getState() == PlayerData.TeleportState.Idle || timer / 20 >= teleportTime){
					cancel();
			}
		}
		}.runTaskTimer(Main.getInstance(), 0, 2);
	}
}
