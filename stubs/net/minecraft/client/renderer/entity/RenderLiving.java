// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;

public abstract class RenderLiving extends RendererLivingEntity {
    public RenderLiving(ModelBase model, float shadowSize) { super(model, shadowSize); }
}
