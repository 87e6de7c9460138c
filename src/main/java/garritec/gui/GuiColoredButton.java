/*
 * Draws a button as flat colored rectangles instead of the stock texture. It paints a translucent
 * dark 1 px frame, then a fill chosen by the enabled and hover state, then a 1 px accent outline,
 * and centres the label on top. The green and red factories supply preset ARGB palettes with full
 * alpha.
 */
package garritec.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;

/**
 * GuiButton with custom background / border / text colours baked in.
 */
public class GuiColoredButton extends GuiButton
{
	/**
	 * All five values are ARGB ints passed straight to the rectangle and text calls.
	 */
	private final int bgIdle, bgHover, bgDisabled, border, textColor;
	
	public GuiColoredButton(int id, int x, int y, int w, int h, String label,
			int bgIdle, int bgHover, int bgDisabled, int border, int textColor)
	{
		super(id, x, y, w, h, label);
		this.bgIdle = bgIdle;
		this.bgHover = bgHover;
		this.bgDisabled = bgDisabled;
		this.border = border;
		this.textColor = textColor;
	}
	
	/** convenience: green accent */
	public static GuiColoredButton green(int id, int x, int y, int w, int h, String label)
	{
		return new GuiColoredButton(id, x, y, w, h, label,
				0xFF2E8B3D, 0xFF3DAA4E, 0xFF1F5E2A, 0xFF8AFF8A, 0xFFFFFFFF);
	}
	
	/** convenience: red accent */
	public static GuiColoredButton red(int id, int x, int y, int w, int h, String label)
	{
		return new GuiColoredButton(id, x, y, w, h, label,
				0xFF8B2E2E, 0xFFAA3D3D, 0xFF5E1F1F, 0xFFFF8A8A, 0xFFFFFFFF);
	}
	
	@Override
	public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
	{
		// Invisible buttons draw nothing at all.
		if (!this.field_146125_m) return;
		FontRenderer fr = mc.field_71466_p;
		// Hover uses half-open bounds, so the pixel at x+width or y+height counts as outside.
		boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
				&& mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
		// The disabled colour takes priority over hover.
		int bg = !this.field_146124_l ? this.bgDisabled : (hovered ? this.bgHover : this.bgIdle);
		
		// outer border (1 px)
		func_73734_a(this.field_146128_h - 1, this.field_146129_i - 1,
				this.field_146128_h + this.field_146120_f + 1, this.field_146129_i + this.field_146121_g + 1,
				0x66000000);
		// fill
		func_73734_a(this.field_146128_h, this.field_146129_i,
				this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, bg);
		// accent border
		func_73734_a(this.field_146128_h, this.field_146129_i,
				this.field_146128_h + this.field_146120_f, this.field_146129_i + 1, this.border);
		// The accent outline is four 1 px strips: top, bottom, left and right inside the button
		// bounds.
		func_73734_a(this.field_146128_h, this.field_146129_i + this.field_146121_g - 1,
				this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, this.border);
		func_73734_a(this.field_146128_h, this.field_146129_i,
				this.field_146128_h + 1, this.field_146129_i + this.field_146121_g, this.border);
		func_73734_a(this.field_146128_h + this.field_146120_f - 1, this.field_146129_i,
				this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, this.border);
		
		// text centred
		this.func_146119_b(mc, mouseX, mouseY);
		// Disabled buttons use a fixed grey label regardless of textColor.
		int txt = this.field_146124_l ? this.textColor : 0xFFAAAAAA;
		// The 8 subtracted from the height is the font's line height; a 20 px button puts the text
		// 6 px below its top.
		this.func_73732_a(fr, this.field_146126_j,
				this.field_146128_h + this.field_146120_f / 2,
				this.field_146129_i + (this.field_146121_g - 8) / 2,
				txt);
	}
}
