/*
 * Draws a dust-particle cylinder of radius 0.5 around a player as three stacked rings, at feet
 * level and at 1 and 2 blocks up, visible to players within 5 blocks. spawnCylinder draws it once
 * at the player's position at the time of the call. animateCylinder schedules a task that redraws
 * the whole cylinder every 15 ticks, following the player, until the teleport state is Idle or the
 * time limit is reached. The colour comes from Settings when custom colour is enabled.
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

public class CylinderParticles {
	
	@SuppressWarnings("deprecation")
	public static void spawnCylinder(Player player){
		// The position is read once, so every point is offset from where the player stood when the
		// method was called.
		Location p = player.getLocation();
		for(int t = 0; t < 360; t++){
			Location c = p.clone();
			c.setZ(c.getZ() + (Math.cos(t) * 0.5));
			c.setX(c.getX() + Math.sin(t) * 0.5);
			// c1 and c2 copy c's horizontal offset, so each angle gives one point per ring and
			// three effects per nearby player.
			Location c1 = c.clone();
			c1.setY(c1.getY() + 1);
			Location c2 = c.clone();
			c2.setY(c2.getY() + 2);
			for(Entity close : EntityFinder.getNearbyEntities(player.getLocation(), 5)){
				if(close instanceof Player){
					Player ep = (Player) close;
					// The Settings values are read inside the inner loop, once for each nearby
					// player at each of the 360 angles.
					if(Settings.PARTICLE_COLOR.getBoolean()){
						int r = Settings.PARTICLE_COLOR_R.getInt();
            			int g = Settings.PARTICLE_COLOR_G.getInt();
            			int b = Settings.PARTICLE_COLOR_B.getInt();
            			// Each channel is scaled to 0-1 for the offset slots; for example, G 128
            			// gives about 0.502.
            			ep.spigot().playEffect(c, Effect.COLOURED_DUST, 0, 1, ((float)r / 255), ((float)g / 255), ((float)b / 255), 1, 0, 50);
            			ep.spigot().playEffect(c1, Effect.COLOURED_DUST, 0, 1, ((float)r / 255), ((float)g / 255), ((float)b / 255), 1, 0, 50);
            			ep.spigot().playEffect(c2, Effect.COLOURED_DUST, 0, 1, ((float)r / 255), ((float)g / 255), ((float)b / 255), 1, 0, 50);
					}else{
						ep.spigot().playEffect(c, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 0, 50);
						ep.spigot().playEffect(c1, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 0, 50);
						ep.spigot().playEffect(c2, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 0, 50);
					}
				}
			}
		}
	}
	
	public static void animateCylinder(Player player, int teleportTime){
		// Fetched once; getState is read again at every run.
		PlayerData playerData = WarpManager.getInstance().getTeleportPlayer(player);
		new BukkitRunnable(){
			private int tick = 0;
			public void run(){
				// tick counts elapsed ticks, matching the 15-tick period, and is increased before
				// the time check below.
				tick +=15;
				// Unlike spawnCylinder, the position is read again on every run, so the cylinder
				// moves with the player.
				Location p = player.getLocation();
				for(int t = 0; t < 360; t++){
					Location c = p.clone();
					c.setZ(c.getZ() + (Math.cos(t)) * 0.5);
					c.setX(c.getX() + Math.sin(t) * 0.5);
					Location c1 = c.clone();
					c1.setY(c1.getY() + 1);
					Location c2 = c.clone();
					c2.setY(c2.getY() + 2);
					for(Entity close : EntityFinder.getNearbyEntities(player.getLocation(), 5)){
						if(close instanceof Player){
							Player ep = (Player) close;
							if(Settings.PARTICLE_COLOR.getBoolean()){
								int r = Settings.PARTICLE_COLOR_R.getInt();
								int g = Settings.PARTICLE_COLOR_G.getInt();
								int b = Settings.PARTICLE_COLOR_B.getInt();
								ep.spigot().playEffect(c, Effect.COLOURED_DUST, 0, 1, ((float)r / 255), ((float)g / 255), ((float)b / 255), 1, 0, 50);
								ep.spigot().playEffect(c1, Effect.COLOURED_DUST, 0, 1, ((float)r / 255), ((float)g / 255), ((float)b / 255), 1, 0, 50);
								ep.spigot().playEffect(c2, Effect.COLOURED_DUST, 0, 1, ((float)r / 255), ((float)g / 255), ((float)b / 255), 1, 0, 50);
							}else{
								ep.spigot().playEffect(c, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 0, 50);
								ep.spigot().playEffect(c1, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 0, 50);
								ep.spigot().playEffect(c2, Effect.COLOURED_DUST, 0, 0, 0, 0, 0, 0, 0, 50);
							}
						}
					}
				}
				// This stops when the state is Idle, as in CircleParticles,
				// so the cylinder runs only while the player is not Idle.
				if(playerData.getState() == PlayerData.TeleportState.Idle || tick / 20 >= teleportTime){
					// With teleportTime 3, the runs fall at ticks 0, 15, 30 and 45, tick reaches
					// 60 on the 4th run, and 60/20 = 3 cancels the task, so the cylinder is drawn
					// 4 times.
					cancel();
				}
			
			}
		}.runTaskTimer(Main.getInstance(), 0, 15);
	}
}
