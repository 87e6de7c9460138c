// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151043_k = new Item().func_77655_b("gold_ingot");
    public static final Item field_151045_i = new Item().func_77655_b("diamond");
    public static final Item field_151079_bi = new Item().func_77655_b("ender_pearl");
    public static final Item field_151156_bN = new Item().func_77655_b("nether_star");
}
