// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Every glyph is 6 pixels wide; formatting codes (the section sign and the next character) take no room. Drawn strings are kept. */
public class FontRenderer {
    public static final int GLYPH_WIDTH = 6;

    public final List<String> drawn = new ArrayList<String>();

    public int func_78256_a(String text) {
        if (text == null) return 0;
        return stripFormatting(text).length() * GLYPH_WIDTH;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(text);
        return x + func_78256_a(text);
    }

    public static String stripFormatting(String text) {
        return text.replaceAll("\u00a7.?", "");
    }
}
