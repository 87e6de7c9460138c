// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.world.storage;

import java.io.File;

public interface ISaveHandler {
    File func_75765_b();
}
