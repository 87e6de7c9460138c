/*
 * Renders a platypus OBJ whose mesh groups are tinted by name with flat three-float colours rather
 * than a texture. The static map links each group name to its colour. The overridden colour hook
 * hands the base class that map, and the model-location hook can swap in a hatless mesh. The swap
 * depends on the entity: only an EntityPet reporting its hat off gets the other mesh; every other
 * entity gets the parent's choice.
 */
package garritec.entity.render.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;

import garritec.entity.EntityPet;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class ModelPlatypusPet extends ColoredObjPetModel {

    private static final ResourceLocation MODEL_HAT_OFF
            = new ResourceLocation("ndpets", "models/extra/platypus_nohat.obj");

    /**
     * Several keys share one array instance, such as Body and Head. Changing an array through one
     * key therefore changes it for every key that shares it.
     */
    private static final Map<String, float[]> COLORS = new HashMap<>();

    static {
        float[] DARK_BROWN = {0.35f, 0.18f, 0.05f};
        float[] DARK_ORANGE = {1.0f, 0.45f, 0.05f};
        float[] BODY_TEAL = {0.0f, 0.5f, 0.5f};
        float[] BLACK = {0.01f, 0.01f, 0.01f};
        float[] EYE_WHITE = {1.0f, 1.0f, 1.0f};
        float[] EYE_DARK = {0.02f, 0.02f, 0.02f};

        COLORS.put("Body", BODY_TEAL);
        COLORS.put("Head", BODY_TEAL);
        COLORS.put("Bill", DARK_ORANGE);
        COLORS.put("Tail", DARK_ORANGE);
        COLORS.put("FrontLegL", DARK_ORANGE);
        COLORS.put("FrontLegR", DARK_ORANGE);
        COLORS.put("BackLegL", DARK_ORANGE);
        COLORS.put("BackLegR", DARK_ORANGE);
        COLORS.put("HatCrown", DARK_BROWN);
        COLORS.put("HatBrim", DARK_BROWN);
        COLORS.put("HatBand", BLACK);
        COLORS.put("EyeOutlineL", EYE_WHITE);
        COLORS.put("EyeOutlineR", EYE_WHITE);
        COLORS.put("EyeL", EYE_DARK);
        COLORS.put("EyeR", EYE_DARK);
    }

    public ModelPlatypusPet() {
        // Unlike the other OBJ pet models, this one passes no texture path, only the mesh path and
        // numeric settings.
        super("models/extra/platypus.obj", 1.0f, 180.0f, 0.0f, -1.5078f, 0.0f);
    }

    @Override
    protected Map<String, float[]> groupColors() {
        // The shared static map itself is returned, not a copy, so any change made by a caller
        // affects every instance.
        return COLORS;
    }

    @Override
    protected ResourceLocation modelLocFor(Entity entity) {
        // If the entity is not an EntityPet, the instanceof check fails and the method falls
        // through to super. That keeps the cast safe.
        if (entity instanceof EntityPet && !((EntityPet) entity).getHatOn()) {
            return MODEL_HAT_OFF;
        }
        return super.modelLocFor(entity);
    }
}
