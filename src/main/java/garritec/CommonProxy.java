/*
 * Shared proxy whose pre-initialization and initialization hooks do nothing; the client proxy
 * overrides them.
 */
package garritec;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInit(FMLPreInitializationEvent event) {}
    public void init(FMLInitializationEvent event) {}
}
