package garritec.entity.render;

import java.util.HashMap;
import java.util.Map;

import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.ShinyColor;
import garritec.core.ShinyTints;
import garritec.entity.EntityPet;
import garritec.entity.render.models.AbstractObjPetModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

/**
 * Renders pets with their per-definition model, scale, shadow and shiny tint, plus a floating
 * chat bubble or name-tag above them.
 *
 * Immortality/intangibility is enforced by EntityPet, not here. Renderer just draws.
 */
public class RenderPet extends RenderLiving
{
    /**
     * Used only when the definition is missing; a render without a definition returns early.
     */
    private static final ResourceLocation FALLBACK_TEX = new ResourceLocation("textures/entity/pig/pig.png");

    /** When true, skip the floating name-tag overlay and the per-pet scale. Item-portrait GL contexts set this. */
    public static boolean GUI_PORTRAIT_MODE = false;

    private final Map<String, ModelBase> modelCache = new HashMap<String, ModelBase>();
    /**
     * Static, so a model that failed once is never built again by any renderer instance, while
     * working models are cached per instance.
     */
    private static final Map<String, Boolean> brokenModels = new HashMap<String, Boolean>();

    public RenderPet() { super(null, 0.3F); }

    private ModelBase modelFor(PetDefinition def)
    {
        // A model known to be broken is skipped at once, so the error is not logged again every
        // frame.
        if (Boolean.TRUE.equals(brokenModels.get(def.id))) return null;
        ModelBase m = modelCache.get(def.id);
        if (m == null)
        {
            try
            {
                m = (ModelBase) def.modelSupplier.create();
                modelCache.put(def.id, m);
            }
            catch (Throwable t)
            {
                // Catches any Throwable so one bad model only hides that pet and does not break
                // the render loop.
                brokenModels.put(def.id, Boolean.TRUE);
                System.err.println("[NDPets] Failed to construct model for pet '" + def.id + "': " + t);
                return null;
            }
        }
        return m;
    }

    @Override
    public void func_76986_a(EntityLivingBase entity, double x, double y, double z, float yaw, float partialTicks)
    {
        EntityPet pet = (EntityPet) entity;
        PetDefinition def = PetRegistry.get(pet.getPetId());
        // Pets whose id is not in the registry are not drawn at all.
        if (def == null) return;
        ModelBase model = modelFor(def);
        if (model == null) return;

        // Swap in this pet's model and shadow size before the base render.
        this.field_77045_g = model;
        this.field_76989_e = def.effectiveShadowSize();
        super.func_76986_a(entity, x, y, z, yaw, partialTicks);

        // Floating label above the pet. GUI mode disables this so portrait renders stay clean.
        // Two layers: (a) a faint name-tag that appears when the player looks at the pet, (b) a
        // chat-bubble that shows while the pet has an active bubble (set via setChatBubble).
        // The bubble wins when both apply.
        if (!GUI_PORTRAIT_MODE)
        {
            String bubble = pet.getActiveBubble();
            boolean lookedAt = isPlayerLookingAt(pet);
            // Anchor the label above THIS pet's head.
            double labelY = y + def.effectiveLabelHeight();
            if (bubble != null)
            {
                drawFloatingLabel(pet, x, labelY, z, bubble, false);
            }
            else if (lookedAt)
            {
                drawFloatingLabel(pet, x, labelY, z, formatNameTag(pet, def), true);
            }
        }
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // Forwards to the living-entity overload so the model swap and the label also run from
        // this entry point.
        func_76986_a((EntityLivingBase) entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected void func_77041_b(EntityLivingBase entity, float partialTick)
    {
        EntityPet pet = (EntityPet) entity;
        PetDefinition def = PetRegistry.get(pet.getPetId());
        // Per-pet render scale (skipped in GUI mode so the portrait stays fitted to its rect).
        float scale = (def != null && !GUI_PORTRAIT_MODE) ? def.effectiveRenderScale() : 1.0F;
        GL11.glScalef(scale, scale, scale);

        // Resets the colour first, so a tint from the previous pet does not carry over to this
        // one.
        GL11.glColor4f(1F, 1F, 1F, 1F);
        ShinyColor shiny = pet.getShinyColor();
        if (shiny != null && shiny != ShinyColor.DEFAULT && def != null)
        {
            // If the model has dedicated variant meshes, skip the colour multiply —
            // the geometry already represents the coloured variant. Only flat-recolour fallback.
            if (this.field_77045_g instanceof AbstractObjPetModel
                    && ((AbstractObjPetModel) this.field_77045_g).hasVariantFor(pet))
            {
                // Returning early leaves the colour at plain white, set just above.
                return;
            }
            float[] tint = ShinyTints.tintFor(def.id, shiny);
            GL11.glColor3f(tint[0], tint[1], tint[2]);
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        EntityPet pet = (EntityPet) entity;
        PetDefinition def = PetRegistry.get(pet.getPetId());
        return def != null ? def.texture : FALLBACK_TEX;
    }

    // ---------------------------------------------------------------------
    // Floating label / name-tag.
    // ---------------------------------------------------------------------

    /**
     * Is the local player currently looking roughly toward this pet? "Roughly" = the dot product of
     * the player's view direction and the pet-direction vector is above a fairly tight threshold,
     * AND the pet is within 8 blocks. Cheap and client-side, no raycast needed.
     */
    private static boolean isPlayerLookingAt(EntityPet pet)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || mc.field_71439_g == null) return false;

        double ex = mc.field_71439_g.field_70165_t;
        double ey = mc.field_71439_g.field_70163_u + mc.field_71439_g.func_70047_e();
        double ez = mc.field_71439_g.field_70161_v;
        double dx = pet.field_70165_t - ex;
        // Aims at the pet's mid-height, not its feet, so short and tall pets are judged alike.
        double dy = (pet.field_70163_u + pet.field_70131_O * 0.5) - ey;
        double dz = pet.field_70161_v - ez;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Within 0.5 blocks the direction is unreliable, and the division by dist below would get
        // close to zero.
        if (dist > 8.0 || dist < 0.5) return false; // too far or player is basically inside the pet

        Vec3 look = mc.field_71439_g.func_70040_Z();
        // The look vector is a unit vector, so dividing by dist gives the cosine of the angle;
        // 0.978 is about 12 degrees.
        double dot = (look.field_72450_a * dx + look.field_72448_b * dy + look.field_72449_c * dz) / dist;
        return dot > 0.978; // ~12° cone
    }

    /** "<owner>'s <pet>" — owner's name + pet display name. Falls back to the species-only form when no owner. */
    private static String formatNameTag(EntityPet pet, PetDefinition def)
    {
        String owner = pet.getOwnerName();
        // With no owner name there is no colour code, just the plain display name.
        if (owner == null || owner.isEmpty()) return def.displayName;
        // Rare-color callouts: shiny pets get a color-tinted prefix so the rarity is obvious at a glance.
        ShinyColor c = pet.getShinyColor();
        // The section-sign codes are Minecraft chat formatting colours; non-shiny pets get white.
        String colorCode = (c != null && c != ShinyColor.DEFAULT) ? colorChatCode(c) : "§f";
        return colorCode + owner + "'s " + def.displayName;
    }

    private static String colorChatCode(ShinyColor c)
    {
        switch (c)
        {
            case RED:    return "§c";
            case GREEN:  return "§a";
            case PINK:   return "§d";
            case YELLOW: return "§e";
            case BLUE:   return "§9";
            default:     return "§f";
        }
    }

    /**
     * Draw a billboarded text label at (x, y, z) above the pet. {@code subtle} = faint name-tag style
     * (more transparent background); chat-style bubble uses a more noticeable background.
     */
    private void drawFloatingLabel(EntityPet pet, double x, double y, double z, String text, boolean subtle)
    {
        if (text == null || text.isEmpty()) return;
        FontRenderer fr = this.func_76983_a();
        if (fr == null) return;

        // Only render at sensible distance
        float distance = pet.func_70032_d(RenderManager.field_78727_a.field_78734_h);
        if (distance > 32F) return; // 32 blocks

        int textW = fr.func_78256_a(text);
        int padX = 3;
        int padY = 2;
        int boxW = textW + padX * 2;
        int textH = 8;
        int bgAlpha = subtle ? 0x40 : 0x60; // subtle: very transparent; bubble: noticeably translucent
        float s = 0.01F; // scale of the label in world space

        // Saves the enable, blend, depth and colour state so the changes below are undone in
        // finally.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT
                | GL11.GL_LIGHTING_BIT | GL11.GL_CURRENT_BIT);
        GL11.glPushMatrix();
        try
        {
            // Move to the pet's position relative to the player, then orient to face the camera (billboard)
            GL11.glTranslatef((float) x, (float) y, (float) z);
            GL11.glNormal3f(0F, 1F, 0F);
            // Billboard rotation: rotate around Y by camera yaw, then X by camera pitch
            GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0F, 1F, 0F);
            GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1F, 0F, 0F);
            // The negative x and y scale flips the text upright and the right way round once it
            // faces the camera.
            GL11.glScalef(-s, -s, s);

            // First pass without depth test so the label shows through terrain.
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDepthMask(false);
            // With depth test off, the background and first text pass are drawn through terrain
            // and entities.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

            // Background rectangle (drawn first so the text sits on top)
            Tessellator t = Tessellator.field_78398_a;
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            t.func_78382_b();
            t.func_78384_a(0, bgAlpha);
            // The box reaches from 1 + padY above the text top to padY below its 8-pixel height,
            // centred on x.
            t.func_78377_a(-boxW / 2.0, -padY - 1, 0.0);
            t.func_78377_a(-boxW / 2.0, textH + padY, 0.0);
            t.func_78377_a(boxW / 2.0, textH + padY, 0.0);
            t.func_78377_a(boxW / 2.0, -padY - 1, 0.0);
            t.func_78381_a();
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            // Opaque white text is drawn before depth testing is turned back on, so it also shows
            // through walls.
            fr.func_78276_b(text, -textW / 2, 0, 0xFFFFFFFF);

            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(true);
            // Then the text again with depth test, drawn at full strength where visible
            fr.func_78276_b(text, -textW / 2, 0, 0xFFFFFFFF);
        }
        finally
        {
            GL11.glPopMatrix();
            GL11.glPopAttrib();
        }
    }
}
