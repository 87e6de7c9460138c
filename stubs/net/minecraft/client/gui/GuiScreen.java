// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.ResourceLocation;

public class GuiScreen extends Gui {
    protected Minecraft field_146297_k;
    protected List field_146292_n = new ArrayList();
    public int field_146294_l;
    public int field_146295_m;
    protected FontRenderer field_146289_q;

    /** Called when the screen is shown: takes the game, the size, and lays out afresh. */
    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object b : new ArrayList<Object>(field_146292_n)) ((GuiButton) b).func_146112_a(field_146297_k, mouseX, mouseY);
    }

    /** A left click on an enabled button presses it: a click sound, then actionPerformed. */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton != 0) return;
        for (Object o : new ArrayList<Object>(field_146292_n)) {
            GuiButton b = (GuiButton) o;
            if (b.mousePressed(mouseX, mouseY)) {
                field_146297_k.func_147118_V().func_147682_a(
                        PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
                func_146284_a(b);
                // Stops at the first hit; Minecraft presses every button under the click.
                return;
            }
        }
    }

    protected void func_146284_a(GuiButton button) {}

    /** Escape (key code 1) closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    public void func_73876_c() {}

    public boolean func_73868_f() { return true; }

    public void func_146276_q_() {}

    protected void drawHoveringText(List text, int x, int y, FontRenderer font) {
        // Lines sit 10 apart; Minecraft adds 2 more below the first line.
        for (int i = 0; i < text.size(); i++) font.func_78276_b((String) text.get(i), x + 12, y - 12 + i * 10, 0xFFFFFFFF);
    }

    // The host's input: a mouse click and a typed key reach the screen through these.
    public void hostMouseClick(int x, int y, int button) { func_73864_a(x, y, button); }
    public void hostKeyTyped(char c, int keyCode) { func_73869_a(c, keyCode); }

    public List<GuiButton> getButtons() {
        List<GuiButton> out = new ArrayList<GuiButton>();
        for (Object o : field_146292_n) out.add((GuiButton) o);
        return out;
    }
}
