// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.util;

/** Only the box's bottom is read by the mod. */
public class AxisAlignedBB {
    public double field_72338_b;
}
