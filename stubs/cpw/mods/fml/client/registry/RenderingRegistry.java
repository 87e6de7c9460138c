// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.client.registry;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;

public class RenderingRegistry {
    public static void registerEntityRenderingHandler(Class<? extends Entity> entityClass, Render renderer) {
        RenderManager.field_78727_a.entityRenderMap.put(entityClass, renderer);
    }
}
