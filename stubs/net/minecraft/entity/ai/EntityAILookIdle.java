// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

/** A vanilla idle behaviour; the stand-in world has no water and draws nothing, so it never runs. */
public class EntityAILookIdle extends EntityAIBase {
    public EntityAILookIdle(EntityLiving entity) {}

    public boolean func_75250_a() { return false; }
}
