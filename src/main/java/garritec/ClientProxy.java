/*
 * Client-side proxy: during pre-initialization it registers the renderer used for pet entities,
 * and its initialization step does nothing beyond the shared proxy.
 */
package garritec;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import garritec.entity.EntityPet;
import garritec.entity.render.RenderPet;

public class ClientProxy extends CommonProxy {
    @Override
    public void preInit(FMLPreInitializationEvent event) {
        RenderingRegistry.registerEntityRenderingHandler(EntityPet.class, new RenderPet());
    }
    @Override public void init(FMLInitializationEvent event) {}
}
