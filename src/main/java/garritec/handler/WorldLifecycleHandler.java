package garritec.handler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import garritec.core.PetTracker;

import net.minecraftforge.event.world.WorldEvent;

/**
 * Clears the tracked pets of a world when it unloads, so no stale entity is
 * held on to.
 */
public class WorldLifecycleHandler {

    @SubscribeEvent
    public void onWorldUnload(WorldEvent.Unload event) {
        if (event.world == null) return;
        // Runs for every unloading world, so each dimension's pets are cleared on their own.
        PetTracker.get().clearForWorld(event.world);
    }
}
