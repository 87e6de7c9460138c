// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** Forge's bus: world and entity events. */
    public static final EventBus EVENT_BUS = new EventBus();
}
