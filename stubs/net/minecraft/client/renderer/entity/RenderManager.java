// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/** The renderer bound to each entity class, and the viewer's position and angles. */
public class RenderManager {
    public static RenderManager field_78727_a = new RenderManager();

    public final Map<Class<?>, Render> entityRenderMap = new HashMap<Class<?>, Render>();
    public EntityLivingBase field_78734_h;
    public float field_78735_i;
    public float field_78732_j;

    /** The renderer of the entity's class or its nearest superclass that has one. */
    public Render getEntityRenderObject(Entity entity) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            Render r = entityRenderMap.get(c);
            if (r != null) return r;
        }
        // Throws where the game falls back to its default entity renderer.
        throw new IllegalStateException("No renderer for " + entity.getClass().getName());
    }

    public void renderEntityWithPosYaw(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        getEntityRenderObject(entity).func_76986_a(entity, x, y, z, yaw, partialTicks);
    }
}
