// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

/** Renders a living entity: the pre-render callback, its texture bound, the model animated and rendered. */
public abstract class RendererLivingEntity extends Render {
    protected ModelBase field_77045_g;

    public RendererLivingEntity(ModelBase model, float shadowSize) {
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    public void func_76986_a(EntityLivingBase entity, double x, double y, double z, float yaw, float partialTicks) {
        GL11.glPushMatrix();
        try {
            GL11.glTranslatef((float) x, (float) y, (float) z);
            GL11.glRotatef(180.0F - yaw, 0.0F, 1.0F, 0.0F);
            func_77041_b(entity, partialTicks);
            bindEntityTexture(entity);
            float age = entity.field_70173_aa + partialTicks;
            field_77045_g.func_78086_a(entity, 0.0F, 0.0F, partialTicks);
            // Limb swing and head yaw stay zero; the game derives them from motion.
            field_77045_g.func_78088_a(entity, 0.0F, 0.0F, age, 0.0F, entity.field_70125_A, 0.0625F);
        } finally {
            GL11.glPopMatrix();
        }
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        func_76986_a((EntityLivingBase) entity, x, y, z, yaw, partialTicks);
    }

    protected void func_77041_b(EntityLivingBase entity, float partialTicks) {}
}
