// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack {
    private final Item item;
    public int field_77994_a;
    private final int damage;

    public ItemStack(Item item, int size) { this(item, size, 0); }

    public ItemStack(Item item, int size, int damage) { this.item = item; this.field_77994_a = size; this.damage = damage; }

    public ItemStack(Block block, int size, int damage) { this(block.item, size, damage); }

    public Item getItem() { return item; }

    public int func_77960_j() { return damage; }

    public String getDisplayName() { return item.func_77653_i(this); }

    @Override public String toString() { return field_77994_a + "x " + getDisplayName() + "@" + damage; }
}
