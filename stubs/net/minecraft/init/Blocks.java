// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150350_a = new Block("air", false);
    public static final Block field_150348_b = new Block("stone", true);
    public static final Block field_150325_L = new Block("wool", true);
    public static final Block field_150340_R = new Block("gold_block", true);
}
