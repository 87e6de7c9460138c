// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.gui;

/** Drawing helpers; the stand-in renderer draws no picture, but text goes through the font renderer. */
public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {}

    protected void func_73733_a(int left, int top, int right, int bottom, int colorTop, int colorBottom) {}

    /**
     * Here without shadow; Minecraft's Gui draws both text helpers shadowed.
     */
    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) { font.func_78276_b(text, x, y, color); }

    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) {
        font.func_78276_b(text, x - font.func_78256_a(text) / 2, y, color);
    }
}
