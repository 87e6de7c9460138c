// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.world;

import java.io.File;

public class WorldServer extends World {
    public WorldServer(File saveRoot, int dimension) { super(saveRoot, dimension, false); }
}
