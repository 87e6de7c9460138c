// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** A vanilla idle behaviour (glancing at a near entity); the stand-in draws nothing, so it never runs. */
public class EntityAIWatchClosest extends EntityAIBase {
    public EntityAIWatchClosest(EntityLiving entity, Class<?> watched, float range) {}

    public boolean func_75250_a() { return false; }
}
