/*
 * Shows a read-only, non-pausing screen of drop chances taken from the client-side cache. It has a
 * header with the shiny chance, an optional pity note and two yes/no flags, then a pets column and
 * a shiny-colors column. Pet percentages are each pet's cached weight over the cache's total pet
 * weight. Color percentages are computed here over every color except DEFAULT. Only the pets
 * column scrolls: the arrow buttons change the scroll offset, and renderScrollable clamps it on
 * the next draw.
 */
package garritec.gui;

import java.util.ArrayList;
import java.util.List;

import garritec.client.ClientChancesCache;
import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.ShinyColor;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

/**
 * Client screen that displays the cached drop chances.
 *   - Pets: weight-derived percentage for each registered pet.
 *   - Shiny colors: weight-derived percentage across the colored variants.
 */
public class GuiChances extends GuiScreen
{
	private GuiScreen parent;
	private int scroll = 0;
	
	private GuiButton btnBack;
	private GuiButton btnUp;
	private GuiButton btnDown;
	
	public GuiChances(GuiScreen parent)
	{
		super();
		this.parent = parent;
	}
	
	@Override
	public void func_73866_w_()
	{
		int bw = 80, bh = 20;
		// The Back button sits 28 px above the bottom edge. The arrow buttons hug the right edge,
		// one near the top and one 60 px above the bottom.
		int by = this.field_146295_m - 28;
		this.btnBack = new GuiButton(0, this.field_146294_l / 2 - bw / 2, by, bw, bh, "Back");
		this.btnUp = new GuiButton(1, this.field_146294_l - 28, 40, 20, 20, "\u25B2");
		this.btnDown = new GuiButton(2, this.field_146294_l - 28, this.field_146295_m - 60, 20, 20, "\u25BC");
		this.field_146292_n.add(this.btnBack);
		this.field_146292_n.add(this.btnUp);
		this.field_146292_n.add(this.btnDown);
	}
	
	/**
	 * Returning false keeps the game running while this screen is open.
	 */
	@Override
	public boolean func_73868_f()
	{
		return false;
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		this.func_146276_q_();
		
		this.func_73732_a(this.field_146289_q, "\u00A7lDrop Chances", this.field_146294_l / 2, 10, 0xFFFFFF);
		
		String shinyLine = "\u00A77Shiny chance: \u00A7f" + pct(ClientChancesCache.shinyChance);
		// The pity note is appended only when the per-roll pity is positive.
		if (ClientChancesCache.shinyPityPerRoll > 0)
		{
			shinyLine += " \u00A78(+\u00A77" + pct(ClientChancesCache.shinyPityPerRoll)
					+ "\u00A78 pity per non-shiny roll)";
		}
		this.func_73732_a(this.field_146289_q, shinyLine, this.field_146294_l / 2, 24, 0xCCCCCC);
		
		String mixed = ClientChancesCache.mixedShinyAllowsUnownedPets ? "\u00A7ayes" : "\u00A7cno";
		String dedi = ClientChancesCache.dedicatedShinyAllowsUnownedPets ? "\u00A7ayes" : "\u00A7cno";
		this.func_73732_a(this.field_146289_q,
				"\u00A77Shiny of an un-owned pet \u2014 mixed roll: " + mixed + " \u00A77| color/shiny roll: " + dedi,
				this.field_146294_l / 2, 35, 0xCCCCCC);
		
		this.func_73732_a(this.field_146289_q,
				"\u00A7a\u2714 \u00A77You will never roll a duplicate \u2014 only pets/colors you don't own yet.",
				this.field_146294_l / 2, 46, 0xCCCCCC);
		
		int colW = (this.field_146294_l - 40) / 2;
		int leftX = 20;
		int rightX = leftX + colW;
		
		this.func_73731_b(this.field_146289_q, "\u00A7lPets", leftX, 58, 0xFFFFFF);
		this.func_73731_b(this.field_146289_q, "\u00A7lShiny Colors", rightX, 58, 0xFFFFFF);
		
		// pets list
		int total = ClientChancesCache.totalPetWeight();
		List<String> petLines = new ArrayList<>();
		for (PetDefinition def : PetRegistry.all())
		{
			Integer w = ClientChancesCache.petWeights.get(def.id);
			// A pet with no cached weight counts as 0. When the total is 0, every pet shows 0.00%.
			// With a total of 4, a weight of 3 shows 75.00%.
			if (w == null) w = 0;
			double p = total > 0 ? (w.doubleValue() / total) : 0.0;
			String pct = String.format("%.2f%%", p * 100.0);
			petLines.add("\u00A7f" + def.displayName + " \u00A78\u2014 \u00A7a" + pct);
		}
		// The list area starts at y 72 and is 118 px shorter than the screen, leaving room for the
		// footer.
		this.renderScrollable(petLines, leftX, 72, colW - 8, this.field_146295_m - 118);
		
		// shiny color list (DEFAULT skipped, just the colored variants)
		int colorTotal = 0;
		// DEFAULT is excluded from both the total and the rows, and null or negative weights add
		// nothing to the total.
		for (ShinyColor c : ShinyColor.values()) if (c != ShinyColor.DEFAULT)
		{
			Integer w = ClientChancesCache.colorWeights.get(c.id);
			colorTotal += (w == null ? 0 : Math.max(0, w));
		}
		// Color rows are drawn directly at a fixed 12 px spacing and are not affected by the
		// scroll offset.
		int y = 72;
		for (ShinyColor c : ShinyColor.values())
		{
			if (c == ShinyColor.DEFAULT) continue;
			Integer w = ClientChancesCache.colorWeights.get(c.id);
			if (w == null) w = 0;
			double p = colorTotal > 0 ? (w.doubleValue() / colorTotal) : 0.0;
			String pct = String.format("%.1f%%", p * 100.0);
			String colorCode = colorToCode(c);
			String line = colorCode + "\u25A0\u00A7r " + c.displayName + " \u00A78\u2014 \u00A7a" + pct;
			this.func_73731_b(this.field_146289_q, line, rightX, y, 0xFFFFFF);
			y += 12;
		}
		
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}
	
	/**
	 * visible is maxH/11, but at least 1, and maxScroll is lines minus visible. For example, 30
	 * lines in 110 px gives 10 visible and a maxScroll of 20, so a scroll of 25 from repeated Down
	 * clicks snaps back to 20.
	 */
	private void renderScrollable(List<String> lines, int x, int y, int maxW, int maxH)
	{
		int lineH = 11;
		int visible = Math.max(1, maxH / lineH);
		int maxScroll = Math.max(0, lines.size() - visible);
		if (this.scroll > maxScroll) this.scroll = maxScroll;
		if (this.scroll < 0) this.scroll = 0;
		for (int i = 0; i < visible && (i + this.scroll) < lines.size(); i++)
		{
			this.func_73731_b(this.field_146289_q, lines.get(i + this.scroll), x, y + i * lineH, 0xFFFFFF);
		}
	}
	
	/**
	 * Maps each color to a chat formatting code for the swatch. Any unlisted value falls back to
	 * white.
	 */
	private String colorToCode(ShinyColor c)
	{
		switch (c)
		{
			case DEFAULT: return "\u00A7f";
			case RED:     return "\u00A7c";
			case GREEN:   return "\u00A7a";
			case YELLOW:  return "\u00A7e";
			case PINK:    return "\u00A7d";
			case BLUE:    return "\u00A79";
		}
		return "\u00A7f";
	}
	
	/**
	 * Clamps the fraction to [0,1] before converting it to a percent, so 0.05 gives "5.0%" and 1.5
	 * gives "100.0%".
	 */
	private String pct(double v)
	{
		return String.format("%.1f%%", Math.max(0.0, Math.min(1.0, v)) * 100.0);
	}
	
	@Override
	protected void func_146284_a(GuiButton button)
	{
		if (button == this.btnBack) { this.field_146297_k.func_147108_a(this.parent); return; }
		if (button == this.btnUp) { this.scroll = Math.max(0, this.scroll - 1); return; }
		// Down has no upper bound here; renderScrollable caps the value on the next frame.
		if (button == this.btnDown) { this.scroll++; return; }
	}
}
