package garritec.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid mapping <code>petId × ShinyColor → RGB tint</code>.
 *
 * <p>Pets with an entry in the override table use its row for the chosen
 * color; every other pet uses the color's own RGB values.
 */
public final class ShinyTints {

    private ShinyTints() {}

    /**
     * {@code petId → [DEFAULT, RED, GREEN, YELLOW, PINK, BLUE]}.
     * Row 0 is identity (white); a missing entry falls back to the
     * {@link ShinyColor} RGB values.
     */
    private static final Map<String, float[][]> OVERRIDES = new HashMap<>();

    // ---- Shared strongly-hue-shifted base rows ----
    // The 5 hue colors are kept unmistakably distinct rather than merely tinted
    // shades of the same colour.

    /** Reddish palette: vivid red, vivid green, vivid yellow, vivid magenta, cornflower blue. */
    private static final float[][] RED_BASE = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT — identity
            {1.00f, 0.10f, 0.10f},  // RED     — vivid pure red (boost R, kill G/B)
            {0.15f, 1.00f, 0.20f},  // GREEN   — vivid pure green (boost G, kill R)
            {1.00f, 1.00f, 0.15f},  // YELLOW  — vivid pure yellow (boost R+G, kill B)
            {1.00f, 0.25f, 0.90f},  // PINK    — vivid magenta (boost R+B, kill G)
            {0.20f, 0.45f, 1.00f},  // BLUE    — vivid cornflower (boost B, kill R)
    };

    /** Vivid orange palette tuned to push the orange hue into a strongly different hue per row. */
    private static final float[][] ORANGE_BASE = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {1.00f, 0.05f, 0.05f},  // RED     — pure crimson red
            {0.10f, 1.00f, 0.15f},  // GREEN   — pure bright green
            {1.00f, 1.00f, 0.10f},  // YELLOW  — pure bright yellow
            {1.00f, 0.30f, 0.95f},  // PINK    — vivid magenta-pink
            {0.15f, 0.50f, 1.00f},  // BLUE    — vivid azure (sky-blue, not grey-blue)
    };

    /** Same idea on a teal/blue-family baseline. */
    private static final float[][] BLUE_BASE = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {1.00f, 0.25f, 0.20f},  // RED     — pure red
            {0.30f, 1.00f, 0.20f},  // GREEN   — pure green
            {1.00f, 1.00f, 0.20f},  // YELLOW  — pure yellow
            {1.00f, 0.40f, 0.85f},  // PINK    — pure pink
            {0.10f, 0.30f, 1.00f},  // BLUE    — navy/royal blue
    };

    /** Strong-glow palette for Matatabi — values well above 1.0 so the
     * result still gives a bright, saturated colour. */
    private static final float[][] MATATABI_STRONG = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {5.00f, 0.05f, 0.02f},  // RED     — strong red, no green/blue
            {0.05f, 5.00f, 0.02f},  // GREEN   — strong green
            {6.00f, 4.00f, 0.02f},  // YELLOW  — narrow-diff gold
            {5.00f, 0.05f, 0.40f},  // PINK    — vivid pink/magenta
            {0.10f, 0.40f, 1.80f},  // BLUE    — strongly boosted blue (lifts above neutral)
    };

    /** Strong-glow palette for Ningame. Wide R-vs-G-vs-B
     * gaps to make hue clearly visible. */
    private static final float[][] NINGAME_STRONG = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {1.50f, 0.05f, 0.05f},  // RED     — clear red
            {0.05f, 4.00f, 0.05f},  // GREEN   — strong green
            {1.50f, 4.00f, 0.05f},  // YELLOW  — narrower R-vs-G so gold hue is visible
            {1.50f, 0.10f, 2.00f},  // PINK    — magenta (R high, B moderate, G near-zero)
            {0.05f, 0.10f, 4.00f},  // BLUE    — strong blue
    };

    /** Strong-glow palette for Kurama. Narrow R-vs-G on yellow gives gold;
     * pink pairs moderate R with strong B and tiny G. */
    private static final float[][] KURAMA_STRONG = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {3.00f, 0.05f, 0.05f},  // RED     — pure strong red, no green/blue
            {0.05f, 4.00f, 0.02f},  // GREEN   — strong green
            {1.20f, 4.00f, 0.05f},  // YELLOW  — narrow R-vs-G so it reads gold not orange
            {1.20f, 0.05f, 8.00f},  // PINK    — strong blue lifts it above red-neutral
            {0.05f, 0.05f, 8.00f},  // BLUE    — strong blue
    };

    /** Strong-glow palette for Son Goku, with the
     * R-vs-G tightening needed to express yellow distinctly. */
    private static final float[][] SON_GOKU_STRONG = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {1.50f, 0.05f, 0.05f},  // RED     — pure strong red
            {0.02f, 5.00f, 0.05f},  // GREEN   — strong green
            {1.00f, 5.00f, 0.05f},  // YELLOW  — narrow R-vs-G so it reads gold
            {1.00f, 0.05f, 5.00f},  // PINK    — magenta
            {0.02f, 0.10f, 8.00f},  // BLUE    — strong blue
    };

    /** Palette for Illusion Wolf. */
    private static final float[][] PURPLE_BASE = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {1.00f, 0.20f, 0.20f},  // RED     — vivid red
            {0.30f, 1.00f, 0.25f},  // GREEN   — vivid green
            {1.00f, 1.00f, 0.25f},  // YELLOW  — vivid yellow
            {1.00f, 0.45f, 0.85f},  // PINK    — vivid pink/magenta
            {0.30f, 0.55f, 1.00f},  // BLUE    — vivid sky-blue
    };

    /** Strong-glow palette for Ender Shinobi — very dark baseline so we
     * need values well above 1.0 per channel for hue to emerge. */
    private static final float[][] DARK_BASE = {
            {1.00f, 1.00f, 1.00f},  // DEFAULT
            {3.50f, 0.40f, 0.40f},  // RED     — strong red, residual cyan kept moderate
            {0.40f, 3.50f, 0.40f},  // GREEN   — strong green, residual magenta moderate
            {3.50f, 3.50f, 0.40f},  // YELLOW  — gold (R+G, low B)
            {3.50f, 1.00f, 3.00f},  // PINK    — magenta (R+B, low G)
            {0.60f, 1.50f, 3.50f},  // BLUE    — cyan (G+B, low R)
    };

    static {
        // Pet ids not listed here get the tint of the color itself; RED_BASE is shared by two ids.
        OVERRIDES.put("crab", RED_BASE);
        OVERRIDES.put("crustacean", RED_BASE);

        OVERRIDES.put("ningame", NINGAME_STRONG);
        OVERRIDES.put("son_goku", SON_GOKU_STRONG);
        OVERRIDES.put("kurama", KURAMA_STRONG);
        OVERRIDES.put("matatabi", MATATABI_STRONG);
        OVERRIDES.put("illusion_wolf", PURPLE_BASE);
        OVERRIDES.put("ender_shinobi", DARK_BASE);
    }

    /**
     * Returns the RGB tint for the given (petId, color).
     *
     * <p>Lookup order:
     * <ol>
     *   <li>Per-pet override grid.</li>
     *   <li>The color's own RGB values.</li>
     *   <li>White tint ({@code (1,1,1)}) for a null color.</li>
     * </ol>
     */
    public static float[] tintFor(String petId, ShinyColor color) {
        // Override ids match exactly, unlike ShinyColor.byId, which ignores case.
        float[][] override = OVERRIDES.get(petId);
        // The length check lets a shorter grid fall through to the color's own values for any
        // ordinal past its end.
        if (override != null && color != null && color.ordinal() < override.length) {
            // This returns the shared row array itself, so a caller that writes into it changes
            // the tint for every pet using that grid.
            return override[color.ordinal()];
        }
        // A null color gives white with or without an override, since the override branch needs a
        // non-null color.
        if (color == null) return new float[]{1f, 1f, 1f};
        // A new array is built on each call, so callers may change it freely.
        return new float[]{color.r, color.g, color.b};
    }
}
