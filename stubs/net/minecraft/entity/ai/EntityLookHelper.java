// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityLookHelper {
    private final EntityLiving entity;

    public EntityLookHelper(EntityLiving entity) { this.entity = entity; }

    /** Turns the entity's yaw toward the other entity. */
    public void func_75651_a(Entity target, float maxYaw, float maxPitch) {
        double dx = target.field_70165_t - entity.field_70165_t, dz = target.field_70161_v - entity.field_70161_v;
        // Turns at once and ignores both limits and pitch; vanilla turns gradually within them.
        entity.field_70177_z = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
    }
}
