/*
 * Exports portraits one per frame. Each draw renders a single pet/color/view combination onto a
 * transparent clear, reads the pixels back, crops them to the content plus padding and writes a
 * PNG. It then advances three nested counters, with view changing fastest, then color, then pet.
 * When the pets run out, the screen switches to a summary and relabels Cancel to Close. A render
 * or save failure counts as skipped, stores the message in lastError and moves on.
 */
package garritec.gui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.ShinyColor;
import garritec.entity.EntityPet;
import garritec.entity.render.RenderPet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Renders every (pet x shinyColor x view) portrait and saves them as PNGs to
 * <gameDir>/ndpets-portraits/<petId>__<colorId><viewSuffix>.png.
 * ESC cancels.
 */
public class GuiPortraitExport extends GuiScreen
{
	private static final int CAPTURE_GUI_PX = 220;
	/**
	 * This is the base size passed to the entity drawer, multiplied by each pet's own portrait
	 * factor.
	 */
	private static final int PORTRAIT_SCALE = 90;
	
	/** Two camera angles per (pet x color) — front and a slight orbit angle. */
	private static final class View
	{
		final String suffix; final float yaw; final float pitch;
		View(String suffix, float yaw, float pitch) { this.suffix = suffix; this.yaw = yaw; this.pitch = pitch; }
	}
	/**
	 * Each entry adds one PNG per pet and color; the suffix keeps the two file names apart.
	 */
	private static final View[] VIEWS = new View[]
	{
		new View("", 0.0F, 0.0F),
		new View("_angled", 35.0F, -25.0F)
	};
	
	private final File outDir;
	private final List<PetDefinition> defs;
	private final ShinyColor[] colors;
	/**
	 * Holds one entity per pet id, so only its shiny color changes between frames.
	 */
	private final Map<String, EntityPet> entityCache = new HashMap<>();
	
	private int petIdx = 0;
	private int colorIdx = 0;
	private int viewIdx = 0;
	private int saved = 0;
	private int skipped = 0;
	private boolean done = false;
	private String lastError;
	private GuiButton btnClose;
	
	public GuiPortraitExport()
	{
		File mcDir = Minecraft.func_71410_x().field_71412_D;
		// The directory is created here; if that fails, the later writes fail and are counted as
		// skipped.
		this.outDir = new File(mcDir, "ndpets-portraits");
		this.outDir.mkdirs();
		this.defs = PetRegistry.all();
		this.colors = ShinyColor.values();
	}
	
	@Override
	public void func_73866_w_()
	{
		this.btnClose = new GuiButton(0, this.field_146294_l / 2 - 60, this.field_146295_m - 32, 120, 20, "Cancel");
		this.field_146292_n.add(this.btnClose);
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		if (this.done)
		{
			func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xFF12161B);
			this.func_73732_a(this.field_146289_q, "\u00A7a\u00A7lExport complete",
					this.field_146294_l / 2, this.field_146295_m / 2 - 30, 0xFFFFFFFF);
			this.func_73732_a(this.field_146289_q,
					"\u00A7fSaved \u00A7a" + this.saved + "\u00A7f files (" + this.skipped + " skipped)",
					this.field_146294_l / 2, this.field_146295_m / 2 - 12, 0xFFFFFFFF);
			this.func_73732_a(this.field_146289_q,
					"\u00A77" + this.outDir.getAbsolutePath(),
					this.field_146294_l / 2, this.field_146295_m / 2 + 6, 0xFFFFFFFF);
			super.func_73863_a(mouseX, mouseY, partialTicks);
			return;
		}
		
		// transparent clear so PNG alpha survives
		GL11.glClearColor(0, 0, 0, 0);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		
		// render ONE portrait
		PetDefinition def = this.defs.get(this.petIdx);
		ShinyColor col = this.colors[this.colorIdx];
		View view = VIEWS[this.viewIdx];
		EntityPet ent = this.entityCache.get(def.id);
		if (ent == null)
		{
			ent = new EntityPet(this.field_146297_k.field_71441_e);
			ent.setPetId(def.id);
			this.entityCache.put(def.id, ent);
		}
		ent.setShinyColor(col);
		
		// per-pet captured portrait scale (at least 10)
		int scale = Math.max(10, Math.round(PORTRAIT_SCALE * def.effectivePortraitScale()));
		int cx = this.field_146294_l / 2;
		// The anchor sits 55 px below the centre because the entity drawer positions the model
		// from its feet.
		int cy = this.field_146295_m / 2 + 55;
		// The flag is on only while drawing. The finally block turns it off even when drawing
		// throws, so later renders are unaffected.
		RenderPet.GUI_PORTRAIT_MODE = true;
		try
		{
			GuiInventory.func_147046_a(cx, cy, scale,
					view.yaw, view.pitch, ent);
		}
		catch (Throwable t)
		{
			this.lastError = t.toString();
			this.skipped++;
			// A failed render skips capture for this combination, and the return also skips the
			// progress bar for this frame.
			this.advance();
			return;
		}
		finally
		{
			RenderPet.GUI_PORTRAIT_MODE = false;
		}
		
		// capture + auto-crop + save
		try
		{
			// The capture happens before the progress bar and buttons are drawn, so neither
			// appears in the PNG.
			BufferedImage full = this.captureScreen();
			BufferedImage cropped = this.autoCrop(full, 12);
			File out = new File(this.outDir, def.id + "__" + col.id + view.suffix + ".png");
			ImageIO.write(cropped, "PNG", out);
			this.saved++;
		}
		catch (Throwable t)
		{
			this.lastError = t.toString();
			this.skipped++;
		}
		
		this.advance();
		
		// HUD
		int totalFrames = this.defs.size() * this.colors.length * VIEWS.length;
		// The count comes from the already advanced indices. With 3 colors and 2 views, pet 1,
		// color 2, view 0 gives (1*3+2)*2+0 = 10.
		int doneFrames  = (this.petIdx * this.colors.length + this.colorIdx) * VIEWS.length + this.viewIdx;
		func_73734_a(0, 0, this.field_146294_l, 26, 0xCC101418);
		String label = "\u00A7fExporting \u00A7a" + doneFrames + "\u00A77/\u00A7f" + totalFrames
				+ "  \u00A77next: \u00A7a" + def.id + " \u00A77(" + col.id + view.suffix + ")";
		this.field_146289_q.func_78276_b(label, 8, 9, 0xFFFFFFFF);
		
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}
	
	private void advance()
	{
		this.viewIdx++;
		if (this.viewIdx >= VIEWS.length)
		{
			this.viewIdx = 0;
			this.colorIdx++;
			if (this.colorIdx >= this.colors.length)
			{
				this.colorIdx = 0;
				this.petIdx++;
				if (this.petIdx >= this.defs.size())
				{
					this.done = true;
					this.btnClose.field_146126_j = "Close";
				}
			}
		}
	}
	
	/** read the framebuffer -> BufferedImage (TYPE_INT_ARGB, with real alpha). */
	private BufferedImage captureScreen()
	{
		// Uses the display size in real pixels, not GUI-scaled units.
		int w = this.field_146297_k.field_71443_c;
		int h = this.field_146297_k.field_71440_d;
		ByteBuffer buf = BufferUtils.createByteBuffer(w * h * 4);
		// Reading the error flag clears any earlier error before the pixel read.
		GL11.glGetError();
		// An alignment of 1 packs rows tightly at w*4 bytes, matching the offset math below.
		GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
		GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[w];
		for (int y = 0; y < h; y++)
		{
			int srcRow = (h - 1 - y) * w * 4; // flip vertically — OpenGL has origin bottom-left
			for (int x = 0; x < w; x++)
			{
				int o = srcRow + x * 4;
				int r = buf.get(o)     & 0xFF;
				int g = buf.get(o + 1) & 0xFF;
				int b = buf.get(o + 2) & 0xFF;
				int a = buf.get(o + 3) & 0xFF;
				// Repacks each RGBA byte quad into an ARGB int for the image.
				row[x] = (a << 24) | (r << 16) | (g << 8) | b;
			}
			img.setRGB(0, y, w, 1, row, 0, w);
		}
		return img;
	}
	
	/** Trim transparent edges around non-transparent content. */
	private BufferedImage autoCrop(BufferedImage src, int pad)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		// The bounds start inverted, so the first opaque pixel sets all four.
		int x0 = w, y0 = h, x1 = -1, y1 = -1;
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++)
		{
			int p = src.getRGB(x, y);
			int a = (p >>> 24) & 0xFF;
			// The threshold of 8 ignores nearly transparent pixels when finding the content edges.
			if (a > 8)
			{
				if (x < x0) x0 = x;
				if (x > x1) x1 = x;
				if (y < y0) y0 = y;
				if (y > y1) y1 = y;
			}
		}
		// If no pixel passes, the result is a 1x1 fully transparent image.
		if (x1 < 0 || y1 < 0) return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		// For example, with pad 12 and content x 100..199 in a 1000 px frame, the crop is x
		// 88..211, which is 124 px wide.
		x0 = Math.max(0, x0 - pad);
		y0 = Math.max(0, y0 - pad);
		x1 = Math.min(w - 1, x1 + pad);
		y1 = Math.min(h - 1, y1 + pad);
		return src.getSubimage(x0, y0, x1 - x0 + 1, y1 - y0 + 1);
	}
	
	@Override
	protected void func_146284_a(GuiButton button)
	{
		if (button == this.btnClose)
		{
			this.field_146297_k.func_147108_a(null);
		}
	}
	
	@Override
	protected void func_73869_a(char typedChar, int keyCode)
	{
		// Key code 1 is Escape; it closes the screen at any point in the export.
		if (keyCode == 1) this.field_146297_k.func_147108_a(null);
	}
	
	@Override
	public boolean func_73868_f()
	{
		// Returning false keeps the game running during the export.
		return false;
	}
}
