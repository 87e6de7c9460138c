package garritec.entity.render.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;

import garritec.core.ShinyColor;
import garritec.entity.EntityPet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

/**
 * Base class for OBJ pet models. Loads any {@code ndpets:<path>.obj}
 * via Forge's {@link AdvancedModelLoader} and renders every face with a
 * single texture.
 *
 * <p>Subclasses only differ in the OBJ+texture file paths and the GL
 * transform used to normalise scale/orientation.
 *
 * <p>Texture preference: if an entity carries a {@code ShinyColor} other than
 * DEFAULT we look for {@code <stem>_<shinyId>.png} on first request and fall
 * back to the default texture if the variant doesn't exist. Resolved variants
 * are cached per shiny id so the resource manager is only probed once per
 * model per colour.
 */
@SideOnly(Side.CLIENT)
public abstract class AbstractObjPetModel extends ModelBase {

	private final ResourceLocation modelLoc;
	private final ResourceLocation defaultTexture;
	private final String texturePathStem; // e.g. "models/tb/chomei"
	/**
	 * Applied in the order scale, then rotation about Z, then translate, so the translation is in
	 * the model's scaled and rotated units.
	 */
	private final float glScale, glRotZ, glTransX, glTransY, glTransZ;

	private IModelCustom model;
	/**
	 * Set once a load throws, so a broken OBJ is tried only once and every later render returns
	 * null without retrying.
	 */
	private boolean modelLoadFailed = false;
	// Cache of "does this variant texture exist?" keyed by ShinyColor.id.
	// Populated lazily on first render for a pet carrying a given colour; null
	// means "use the default texture".
	private final Map<String, ResourceLocation> variantCache = new HashMap<String, ResourceLocation>();

	/**
	 * @param objName     OBJ path under {@code ndpets:} (e.g. "models/tb/chomei.obj")
	 * @param textureName default texture path (e.g. "models/tb/chomei.png").
	 *                    If a shiny variant exists at ShinyColor.id's path, it's used
	 *                    instead; otherwise this default is the fallback.
	 */
	protected AbstractObjPetModel(String objName, String textureName,
								  float glScale, float glRotZ,
								  float glTransX, float glTransY, float glTransZ) {
		this.modelLoc = new ResourceLocation("ndpets", objName);
		this.defaultTexture = new ResourceLocation("ndpets", textureName);
		// Strip the .png extension so we can append "_<shiny>.png" to build variant paths.
		this.texturePathStem = textureName.endsWith(".png")
				? textureName.substring(0, textureName.length() - 4) : textureName;
		this.glScale = glScale;
		this.glRotZ = glRotZ;
		this.glTransX = glTransX;
		this.glTransY = glTransY;
		this.glTransZ = glTransZ;
	}

	/**
	 * Loads lazily on first render, so a missing OBJ shows up at draw time, not at construction.
	 */
	private IModelCustom getModel() {
		if (model == null && !modelLoadFailed) {
			try {
				model = AdvancedModelLoader.loadModel(modelLoc);
			} catch (Throwable t) {
				modelLoadFailed = true;
				System.err.println("[NDPets] OBJ load failed for " + modelLoc + ": " + t);
			}
		}
		return model;
	}

	/**
	 * Resolve the texture this pet should render with. If the entity has a
	 * non-default {@link ShinyColor} and a texture exists at
	 * {@code <stem>_<shinyId>.png}, use that; otherwise return the default
	 * texture. Cached per shiny id — first render per colour hits the
	 * resource manager once, every subsequent frame is a map lookup.
	 */
	private ResourceLocation resolveTexture(EntityPet pet) {
		ShinyColor shiny = pet.getShinyColor();
		if (shiny == null || shiny == ShinyColor.DEFAULT) return defaultTexture;
		String key = shiny.id;
		// containsKey rather than get, because a stored null records "probed, no variant" and must
		// not trigger another probe.
		if (variantCache.containsKey(key)) {
			ResourceLocation cached = variantCache.get(key);
			return cached != null ? cached : defaultTexture;
		}
		// For example, stem "models/tb/chomei" with shiny id "gold" probes
		// "ndpets:models/tb/chomei_gold.png".
		ResourceLocation candidate = new ResourceLocation("ndpets",
				texturePathStem + "_" + shiny.id + ".png");
		boolean exists;
		try {
			// Asks the resource manager for the resource; a non-null result, or no exception,
			// counts as the variant existing. The stream it opened is closed again.
			IResource found = Minecraft.func_71410_x().func_110442_L().func_110536_a(candidate);
			exists = found != null;
			if (exists) found.func_110527_b().close();
		} catch (Throwable t) {
			// Any failure while probing counts as missing, so the pet falls back to the default
			// texture instead of failing to render.
			exists = false;
		}
		// The outcome is cached either way, so each shiny id hits the resource manager at most
		// once per model instance.
		variantCache.put(key, exists ? candidate : null);
		return exists ? candidate : defaultTexture;
	}

	/**
	 * True if the pet's current {@link ShinyColor} resolves to a variant
	 * texture (as opposed to the default one).
	 */
	public boolean hasVariantFor(EntityPet pet) {
		ShinyColor shiny = pet.getShinyColor();
		if (shiny == null || shiny == ShinyColor.DEFAULT) return false;
		// Resolve and cache the variant if it hasn't been probed yet
		if (variantCache.containsKey(shiny.id)) return variantCache.get(shiny.id) != null;
		// Called only to fill the cache; its returned texture is ignored and the cache entry is
		// then read.
		resolveTexture(pet);
		return variantCache.get(shiny.id) != null;
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		IModelCustom m = getModel();
		// A model that failed to load draws nothing for this entity.
		if (m == null) return;

		// Only EntityPet carries a shiny colour; any other entity gets the default texture.
		ResourceLocation tex = entity instanceof EntityPet
				? resolveTexture((EntityPet) entity)
				: defaultTexture;

		// Push and pop bracket the transform so it does not leak into the next render.
		GL11.glPushMatrix();
		GL11.glScalef(glScale, glScale, glScale);
		if (glRotZ != 0.0F) GL11.glRotatef(glRotZ, 0, 0, 1);
		GL11.glTranslatef(glTransX, glTransY, glTransZ);
		TextureManager tm = Minecraft.func_71410_x().func_110434_K();
		tm.func_110577_a(tex);
		m.renderAll();
		GL11.glPopMatrix();
	}
}
