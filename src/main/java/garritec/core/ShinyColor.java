package garritec.core;

/**
 * <p>Used as fallback tints and for cosmetic descriptions. The
 * {@code default} entry is always included and represents the pet's natural
 * look with no recolouring.
 */
public enum ShinyColor {

    /**
     * The order of these constants is the row order of the ShinyTints override grids, so
     * reordering or inserting one remaps every override row.
     */
    DEFAULT("default", 1.00f, 1.00f, 1.00f, "Default"),
    RED   ("red",    1.00f, 0.45f, 0.45f, "Red"),
    GREEN ("green",  0.45f, 1.00f, 0.55f, "Green"),
    YELLOW("yellow", 1.00f, 1.00f, 0.45f, "Yellow"),
    PINK  ("pink",   1.00f, 0.55f, 0.85f, "Pink"),
    BLUE  ("blue",   0.50f, 0.70f, 1.00f, "Blue");

    public final String id;
    public final float r, g, b;
    public final String displayName;

    ShinyColor(String id, float r, float g, float b, String displayName) {
        this.id = id;
        this.r = r; this.g = g; this.b = b;
        this.displayName = displayName;
    }

    /**
     * Lookup ignores case; a null or unknown id gives DEFAULT rather than null.
     */
    public static ShinyColor byId(String id) {
        if (id == null) return DEFAULT;
        for (ShinyColor c : values()) {
            if (c.id.equalsIgnoreCase(id)) return c;
        }
        return DEFAULT;
    }

    /**
     * Looks up a built-in color by ordinal, falling back to {@link #DEFAULT}
     * for any ordinal that doesn't map to a built-in.
     */
    public static ShinyColor byOrdinalSafe(int o) {
        ShinyColor[] vals = values();
        // Out-of-range ordinals, including negatives, map to DEFAULT instead of throwing.
        if (o < 0 || o >= vals.length) return DEFAULT;
        return vals[o];
    }
}
