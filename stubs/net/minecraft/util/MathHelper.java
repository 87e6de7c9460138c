// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.util;

public class MathHelper {
    /**
     * Exact Math.sin and Math.cos; vanilla reads a lookup table, so results differ slightly.
     */
    public static float func_76126_a(float v) { return (float) Math.sin(v); }
    public static float func_76134_b(float v) { return (float) Math.cos(v); }
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
}
