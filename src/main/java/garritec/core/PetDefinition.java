package garritec.core;

import net.minecraft.util.ResourceLocation;

/**
 * Description of a single pet: model, texture and sizing values,
 * plus a runtime size multiplier.
 */
public class PetDefinition {

    /** Pet id. */
    public final String id;

    /** Display name shown in screens and chat. */
    public final String displayName;

    /** Builds the model. */
    public final ModelSupplier modelSupplier;

    /** Texture of the pet. */
    public final ResourceLocation texture;

    /** Render-time scale of the in-world pet. */
    public final float renderScale;

    /** Width of the pet entity. */
    public final float entityWidth;

    /** Height of the pet entity. */
    public final float entityHeight;

    /** Shadow radius scaling factor. */
    public final float shadowSize;

    /** GUI portrait scale. */
    public final float portraitScale;

    /** Height of the name plate above the pet; values not above 0 fall back to entityHeight + 0.4. */
    public final float labelHeight;

    public PetDefinition(String id, String displayName, ModelSupplier modelSupplier, ResourceLocation texture,
                         float renderScale, float entityWidth, float entityHeight,
                         float shadowSize, float portraitScale, float labelHeight) {
        this.id = id;
        this.displayName = displayName;
        this.modelSupplier = modelSupplier;
        this.texture = texture;
        this.renderScale = renderScale;
        this.entityWidth = entityWidth;
        this.entityHeight = entityHeight;
        this.shadowSize = shadowSize;
        this.portraitScale = portraitScale;
        this.labelHeight = labelHeight;
    }

    /** Multiplier applied at runtime to every sizing field below. Defaults to
     *  1.0 = no change. volatile so updates from other threads are seen. */
    public volatile float sizeModifier = 1.0f;

    // Effective accessors: the base sizing values scaled by sizeModifier.
    public float effectiveRenderScale()    { return renderScale   * sizeModifier; }
    public float effectiveEntityWidth()    { return entityWidth   * sizeModifier; }
    public float effectiveEntityHeight()   { return entityHeight  * sizeModifier; }
    public float effectiveShadowSize()     { return shadowSize    * sizeModifier; }
    public float effectivePortraitScale()  { return portraitScale * sizeModifier; }
    // labelHeight falls back to entityHeight + 0.4 when it isn't positive.
    public float effectiveLabelHeight()    {
        // Example: entityHeight 1.0, labelHeight 0, sizeModifier 2 gives (1.0 + 0.4) * 2 = 2.8.
        float base = labelHeight > 0 ? labelHeight : (entityHeight + 0.4f);
        return base * sizeModifier;
    }

    /**
     * Supplier for the model. Returning Object lets callers cast to whatever
     * shape they need.
     */
    public interface ModelSupplier {
        /**
         * Returns a new model on each call; callers cast the result to the model type they expect.
         */
        Object create();
    }
}
