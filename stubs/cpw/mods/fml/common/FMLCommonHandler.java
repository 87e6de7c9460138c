// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() { return INSTANCE; }

    /** FML's own bus: player and tick events. */
    public EventBus bus() { return bus; }
}
