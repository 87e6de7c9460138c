// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.block;

import net.minecraft.item.Item;

public class Block {
    public final String name;
    private final boolean normalCube;
    /** The item form of the block, for stacks and recipes. */
    public final Item item;

    public Block(String name, boolean normalCube) {
        this.name = name;
        this.normalCube = normalCube;
        this.item = new Item().func_77655_b(name);
    }

    public boolean func_149721_r() { return normalCube; }
}
