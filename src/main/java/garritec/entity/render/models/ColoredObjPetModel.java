package garritec.entity.render.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;
import net.minecraftforge.client.model.obj.GroupObject;
import net.minecraftforge.client.model.obj.WavefrontObject;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Base for OBJ pets coloured per named group. Instead of a texture, we bind
 * a flat white PNG and tint each OBJ group with the colour from
 * {@link #groupColors()}.
 *
 * <p>Unlike {@link AbstractObjPetModel} this draws via the raw
 * {@link WavefrontObject} groups so a per-group glColor can be applied.
 * Subclasses provide the OBJ path (plus optional per-entity variant
 * path via {@link #modelLocFor}) and a map of group-name -> RGB.
 *
 * <p>Unknown group names fall through to white.
 */
@SideOnly(Side.CLIENT)
public abstract class ColoredObjPetModel extends ModelBase {

	private static final ResourceLocation WHITE_TEX =
			new ResourceLocation("ndpets", "models/extra/white.png");

	private final ResourceLocation modelLoc;
	private final float glScale, glRotZ, glTransX, glTransY, glTransZ;

	/**
	 * Keyed by OBJ location so per-entity variants from modelLocFor are each loaded once.
	 */
	private final Map<ResourceLocation, IModelCustom> models =
			new HashMap<ResourceLocation, IModelCustom>();
	/**
	 * Locations that threw on load are remembered here so they are never retried.
	 */
	private final Set<ResourceLocation> modelLoadFailed =
			new HashSet<ResourceLocation>();

	/**
	 * Sized to 16 floats, enough for any glGetFloat query; only the first four (RGBA) are read.
	 */
	private final FloatBuffer colorBuf = BufferUtils.createFloatBuffer(16);

	/**
	 * @param objName entity-level OBJ path under {@code ndpets:}. Subclasses
	 *                can override {@link #modelLocFor(Entity)} to pick a
	 *                per-entity variant OBJ.
	 */
	protected ColoredObjPetModel(String objName,
								 float glScale, float glRotZ,
								 float glTransX, float glTransY, float glTransZ) {
		this.modelLoc = new ResourceLocation("ndpets", objName);
		this.glScale = glScale;
		this.glRotZ = glRotZ;
		this.glTransX = glTransX;
		this.glTransY = glTransY;
		this.glTransZ = glTransZ;
	}

	/** Subclasses return a map of OBJ group name -> {r,g,b} tint. */
	protected abstract Map<String, float[]> groupColors();

	/** Override to return a different OBJ for a given entity. Default: single model. */
	protected ResourceLocation modelLocFor(Entity e) { return modelLoc; }

	private IModelCustom getModel(ResourceLocation rl) {
		IModelCustom m = models.get(rl);
		if (m == null && !modelLoadFailed.contains(rl)) {
			try {
				m = AdvancedModelLoader.loadModel(rl);
				// A successful load is cached under its location; a null result is not cached and
				// will be retried.
				models.put(rl, m);
			} catch (Throwable t) {
				modelLoadFailed.add(rl);
				System.err.println("[NDPets] OBJ load failed for " + rl + ": " + t);
			}
		}
		return m;
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		IModelCustom m = getModel(modelLocFor(entity));
		// Per-group tinting needs the WavefrontObject groups; any other model type is drawn flat
		// white with no transform or tint.
		if (!(m instanceof WavefrontObject)) {
			// Fallback: bind white and render everything without per-group tints.
			if (m != null) {
				Minecraft.func_71410_x().func_110434_K().func_110577_a(WHITE_TEX);
				m.renderAll();
			}
			return;
		}
		WavefrontObject wo = (WavefrontObject) m;
		Map<String, float[]> colors = groupColors();

		colorBuf.clear();
		// The incoming colour is read so group tints multiply into it instead of replacing it,
		// e.g. a 0.5 red base with a 0.85 tint gives 0.425.
		GL11.glGetFloat(GL11.GL_CURRENT_COLOR, colorBuf);
		float br = colorBuf.get(0), bg = colorBuf.get(1), bb = colorBuf.get(2), ba = colorBuf.get(3);

		GL11.glPushMatrix();
		GL11.glScalef(glScale, glScale, glScale);
		if (glRotZ != 0.0F) GL11.glRotatef(glRotZ, 0, 0, 1);
		GL11.glTranslatef(glTransX, glTransY, glTransZ);

		// Bind the flat white so per-group glColor4f tints come through unchanged.
		Minecraft.func_71410_x().func_110434_K().func_110577_a(WHITE_TEX);

		for (GroupObject g : wo.groupObjects) {
			float[] c = colors.get(g.name);
			float r = c == null ? 1.0F : c[0];
			float gr = c == null ? 1.0F : c[1];
			float b = c == null ? 1.0F : c[2];
			// Alpha passes through unchanged; only RGB is tinted.
			GL11.glColor4f(r * br, gr * bg, b * bb, ba);
			g.render();
		}

		GL11.glPopMatrix();
		// Done after the pop because glPopMatrix restores only the matrix, not the current colour.
		GL11.glColor4f(br, bg, bb, ba); // restore so subsequent entities aren't polluted
	}
}
