// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

/**
 * The client's world. Client and server share one process here, so the client's world sees the
 * server world's entities (its list, and so by id) instead of keeping copies of them.
 */
public class WorldClient extends World {
    public WorldClient(World server) {
        super(null, server.dimension, true);
        this.loadedEntityList = server.loadedEntityList;
    }
}
