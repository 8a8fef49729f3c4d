// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
	private boolean cancel;
	private final Entity entity;
	private final double damage;

	/**
	 * Drops the cause, which Bukkit keeps for getCause.
	 */
	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) { entity = damagee; this.damage = damage; }

	public Entity getEntity() { return entity; }
	public double getDamage() { return damage; }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	public enum DamageCause { CONTACT, ENTITY_ATTACK, FALL, FIRE, LAVA, DROWNING, VOID, CUSTOM }
}
