package garritec.config;

import java.io.File;

import garritec.item.ItemPetRollToken;

import net.minecraftforge.common.config.Configuration;

/**
 * Per-token runtime toggles read from {@code config/GarriTec/TokenConfig.cfg}.
 *
 * Two independent flags per token:
 *   - {@link #enabled}  : runtime switch. Picked up live by {@code /petadmin reload}.
 *                         When false, right-clicking shows a "this token type is disabled" message
 *                         and consumes nothing.
 *   - {@link #crafting} : whether the crafting recipe is registered on server startup.
 *                         Changes REQUIRE A SERVER RESTART — Minecraft 1.7.10 has no API to
 *                         unregister a crafting recipe at runtime. This is documented in the file
 *                         comments too.
 *
 * The {@code [enabled]} and {@code [crafting]} categories hold one boolean per token variant id.
 */
public class TokenConfig {

    /** Indexed by ItemPetRollToken.Variant.ordinal(). Hot-reloadable. */
    public static boolean[] enabled = new boolean[ItemPetRollToken.Variant.values().length];

    /** Indexed by ItemPetRollToken.Variant.ordinal(). Takes effect only at server start. */
    public static boolean[] crafting = new boolean[ItemPetRollToken.Variant.values().length];

    /** Pet Slot Token enable flag — hot-reloadable. */
    public static boolean slotTokenEnabled = true;

    /** Pet Slot Token crafting flag — restart required. */
    public static boolean slotTokenCrafting = true;

    private static Configuration cfg;

    private static File configFile() {
        File dir = new File("config/GarriTec");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "TokenConfig.cfg");
    }

    /**
     * Fills the static arrays in place; they are sized once from Variant.values(), so the ordinals
     * always fit.
     */
    public static void load() {
        cfg = new Configuration(configFile());
        try {
            cfg.load();
            // Category comments are applied on every load; they only mark the config as changed
            // when the text differs.
            cfg.setCategoryComment("enabled",
                    "Per-variant runtime toggle. When false, right-clicking that token shows a 'disabled' message and consumes nothing. " +
                    "Picked up live by /petadmin reload.");
            cfg.setCategoryComment("crafting",
                    "Per-variant crafting recipe toggle. When false, the recipe is not registered on server startup. " +
                    "CHANGES HERE REQUIRE A SERVER RESTART — Minecraft 1.7.10 cannot remove registered recipes at runtime.");

            // Keys use the variant id rather than the ordinal, so reordering variants does not
            // shift values in the file.
            for (ItemPetRollToken.Variant v : ItemPetRollToken.Variant.values()) {
                int i = v.ordinal();
                enabled[i] = cfg.get("enabled", v.id, true,
                        "Allow right-clicking the " + v.displayName + " to roll.").getBoolean();
                crafting[i] = cfg.get("crafting", v.id, true,
                        "Register the crafting recipe for the " + v.displayName + ".").getBoolean();
            }
            // The slot token shares both categories with the roll tokens under the "slot_token"
            // key; a variant id of "slot_token" would collide with it.
            slotTokenEnabled = cfg.get("enabled", "slot_token", true,
                    "Allow right-clicking the Pet Slot Token to grant +1 active-pet slot.").getBoolean();
            slotTokenCrafting = cfg.get("crafting", "slot_token", true,
                    "Register the crafting recipe for the Pet Slot Token.").getBoolean();
        } finally {
            if (cfg.hasChanged()) cfg.save();
        }
    }

    public static void reload() { load(); }

    /**
     * An out-of-range ordinal reads as disabled instead of throwing.
     */
    public static boolean isEnabled(int variantOrdinal) {
        if (variantOrdinal < 0 || variantOrdinal >= enabled.length) return false;
        return enabled[variantOrdinal];
    }

    public static boolean isCraftingEnabled(int variantOrdinal) {
        if (variantOrdinal < 0 || variantOrdinal >= crafting.length) return false;
        return crafting[variantOrdinal];
    }

    public static boolean isSlotTokenEnabled()   { return slotTokenEnabled; }
    public static boolean isSlotTokenCrafting()  { return slotTokenCrafting; }
}
