// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public final int id;
    public int field_146128_h, field_146129_i;
    protected int field_146120_f, field_146121_g;
    public String field_146126_j;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.id = id;
        this.field_146128_h = x; this.field_146129_i = y;
        this.field_146120_f = width; this.field_146121_g = height;
        this.field_146126_j = label;
    }

    public int getWidth() { return field_146120_f; }
    public int getHeight() { return field_146121_g; }

    /**
     * Unlike Minecraft, which also draws the button texture and gives a hovered label another
     * colour, this stub draws only the centred label.
     */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!field_146125_m) return;
        func_146119_b(mc, mouseX, mouseY);
        func_73732_a(mc.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2,
                field_146129_i + (field_146121_g - 8) / 2, field_146124_l ? 0xE0E0E0 : 0xA0A0A0);
    }

    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {}

    /** True when the button is enabled, visible and under the point. */
    public boolean mousePressed(int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }
}
