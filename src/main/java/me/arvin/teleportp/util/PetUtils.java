package me.arvin.teleportp.util;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Sittable;
import org.bukkit.entity.Tameable;

public class PetUtils {

    /**
     * A tamed pet follows unless it is sitting.
     */
    public static boolean canTeleport(Entity entity) {
        return entity instanceof Tameable && ((Tameable) entity).isTamed()
                && !(entity instanceof Sittable && ((Sittable) entity).isSitting());
    }
}
