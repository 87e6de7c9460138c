// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs field_78026_f = new CreativeTabs("misc");

    public final String label;

    public CreativeTabs(String label) { this.label = label; }
}
