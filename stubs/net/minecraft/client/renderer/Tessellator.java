// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.renderer;

/** Collects vertices between startDrawingQuads and draw; draws no picture. */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    private boolean drawing;
    private int vertexCount;

    public void func_78382_b() {
        if (drawing) throw new IllegalStateException("Already tesselating!");
        drawing = true;
        vertexCount = 0;
    }

    public void func_78384_a(int rgb, int alpha) {}

    public void func_78377_a(double x, double y, double z) { vertexCount++; }

    public int func_78381_a() {
        if (!drawing) throw new IllegalStateException("Not tesselating!");
        drawing = false;
        return vertexCount;
    }
}
