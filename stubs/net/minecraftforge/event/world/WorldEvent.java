// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.world.World;

public class WorldEvent extends Event {
    public final World world;

    public WorldEvent(World world) { this.world = world; }

    public static class Unload extends WorldEvent {
        public Unload(World world) { super(world); }
    }
}
