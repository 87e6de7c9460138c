// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.world;

import net.minecraft.block.Block;

public interface IBlockAccess {
    Block func_147439_a(int x, int y, int z);
}
