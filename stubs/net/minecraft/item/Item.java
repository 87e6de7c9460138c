// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.item;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class Item {
    private String unlocalizedName = "";
    protected IIcon itemIcon;

    // Subtypes, durability, stack size and creative tab: nothing in the stand-in reads them.
    protected Item func_77627_a(boolean subtypes) { return this; }
    protected Item func_77656_e(int max) { return this; }
    public Item func_77625_d(int max) { return this; }
    public Item func_77637_a(CreativeTabs tab) { return this; }

    public Item func_77655_b(String name) { unlocalizedName = name; return this; }

    public String func_77667_c(ItemStack stack) { return "item." + unlocalizedName; }

    /** No language files here: the unlocalized name stands in for the translation. */
    public String func_77653_i(ItemStack stack) { return func_77667_c(stack); }

    public void func_150895_a(Item item, CreativeTabs tab, List list) { list.add(new ItemStack(item, 1, 0)); }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {}

    /**
     * Registers the icon under the unlocalized name; vanilla uses the texture name instead.
     */
    public void func_94581_a(IIconRegister register) { itemIcon = register.func_94245_a(unlocalizedName); }

    public IIcon func_77617_a(int damage) { return itemIcon; }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) { return stack; }
}
