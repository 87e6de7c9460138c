package garritec.item;

import cpw.mods.fml.common.registry.GameRegistry;

import garritec.config.TokenConfig;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * Registers shaped crafting recipes for the token items, each gated by
 * {@link TokenConfig}.
 *
 * <p>The Normal token is the entry point; the General token is crafted from
 * a Normal token, the Shiny Any token from a General token, and each colored
 * shiny token from a Shiny Any token with the matching wool color.
 */
public final class TokenRecipes {

    /**
     * Vanilla wool metadata for the colors we want. Listed here for clarity:
     * white=0, orange=1, magenta=2, lightblue=3, yellow=4, lime=5, pink=6,
     * gray=7, lightgray=8, cyan=9, purple=10, blue=11, brown=12, green=13,
     * red=14, black=15.
     */
    private static final int WOOL_RED    = 14;
    /**
     * Each wool damage value must match the fixedColor of the variant it crafts, for example 13 is
     * green for GREEN.
     */
    private static final int WOOL_GREEN  = 13;
    private static final int WOOL_YELLOW = 4;
    private static final int WOOL_PINK   = 6;
    private static final int WOOL_BLUE   = 11;

    private TokenRecipes() {}

    /**
     * Registers every enabled recipe.
     *
     * @param petRollToken the single pet-roll token item instance (damage
     *                     values select the variant via {@code
     *                     ItemPetRollToken.Variant}).
     * @param petSlotToken the slot-upgrade token item instance.
     */
    public static void register(ItemPetRollToken petRollToken, ItemPetSlotToken petSlotToken) {
        // -- Slot token (+1 slot, cap 6): gold blocks and diamonds around a nether star.
        if (TokenConfig.isSlotTokenCrafting()) {
        // Gated on its own flag, separate from the per-variant roll-token flags.
        GameRegistry.addShapedRecipe(new ItemStack(petSlotToken, 1), new Object[] {
                "GDG",
                "DND",
                "GDG",
                'G', Blocks.field_150340_R,
                'D', Items.field_151045_i,
                'N', Items.field_151156_bN
        });
        }

        // -- NORMAL token (default pet, no shiny): gold ingots and white wool
        //    around a centre item. Gateway for the other token recipes.
        if (TokenConfig.isCraftingEnabled(
                ItemPetRollToken.Variant.NORMAL.ordinal())) {
        // NORMAL is the only roll token made from plain materials. Every other roll-token recipe
        // consumes a token further down this chain.
        GameRegistry.addShapedRecipe(
                new ItemStack(petRollToken, 1, ItemPetRollToken.Variant.NORMAL.ordinal()),
                new Object[] {
                    "GWG",
                    "WPW",
                    "GWG",
                    'G', Items.field_151043_k,
                    'W', new ItemStack(Blocks.field_150325_L, 1, 0), // white wool
                    'P', Items.field_151079_bi
                });
        }

        // -- GENERAL token -> gold ingots in the corners, diamonds on the
        //    edges and the Normal token in the centre.
        if (TokenConfig.isCraftingEnabled(
                ItemPetRollToken.Variant.GENERAL.ordinal())) {
        // The centre ingredient has damage NORMAL, so only a Normal token fits. Disabling NORMAL
        // crafting leaves this usable only with tokens obtained some other way.
        GameRegistry.addShapedRecipe(
                new ItemStack(petRollToken, 1, ItemPetRollToken.Variant.GENERAL.ordinal()),
                new Object[] {
                    "GDG",
                    "DTD",
                    "GDG",
                    'G', Items.field_151043_k,
                    'D', Items.field_151045_i,
                    'T',
                            new ItemStack(petRollToken, 1,
                                    ItemPetRollToken.Variant.NORMAL.ordinal())
                });
        }

        // -- SHINY_ANY token (any missing shiny) -> gold blocks in the corners,
        //    diamonds on the edges and a General token centrepiece.
        if (TokenConfig.isCraftingEnabled(
                ItemPetRollToken.Variant.SHINY_ANY.ordinal())) {
        // The centre ingredient is a General token, so crafting one Shiny Any token uses up a
        // Normal token and a General token along the way.
        GameRegistry.addShapedRecipe(
                new ItemStack(petRollToken, 1, ItemPetRollToken.Variant.SHINY_ANY.ordinal()),
                new Object[] {
                    "BDB",
                    "DTD",
                    "BDB",
                    'B', Blocks.field_150340_R,
                    'D', Items.field_151045_i,
                    'T',
                            new ItemStack(petRollToken, 1,
                                    ItemPetRollToken.Variant.GENERAL.ordinal())
                });
        }

        // -- 5 colored tokens - the wool color selects which shiny the
        //    token rolls.
        addColorRecipe(petRollToken, ItemPetRollToken.Variant.RED,    WOOL_RED);
        // Each call checks that variant's own crafting flag inside addColorRecipe.
        addColorRecipe(petRollToken, ItemPetRollToken.Variant.GREEN,  WOOL_GREEN);
        addColorRecipe(petRollToken, ItemPetRollToken.Variant.YELLOW, WOOL_YELLOW);
        addColorRecipe(petRollToken, ItemPetRollToken.Variant.PINK,   WOOL_PINK);
        addColorRecipe(petRollToken, ItemPetRollToken.Variant.BLUE,   WOOL_BLUE);
    }

    /**
     * Shaped recipe for a colored token — diamonds in the corners, wool of
     * the given color on the edges and a Shiny Any token in the centre.
     */
    private static void addColorRecipe(ItemPetRollToken item,
                                       ItemPetRollToken.Variant variant,
                                       int woolMeta) {
        // Per-variant crafting gate.
        if (!TokenConfig.isCraftingEnabled(variant.ordinal())) return;

        // The wool damage value selects the color. The centre must be a Shiny Any token, the last
        // step of the chain.
        GameRegistry.addShapedRecipe(
                new ItemStack(item, 1, variant.ordinal()),
                new Object[] {
                    "DWD",
                    "WTW",
                    "DWD",
                    'D', Items.field_151045_i,
                    'W', new ItemStack(Blocks.field_150325_L, 1, woolMeta),
                    'T',
                            new ItemStack(item, 1, ItemPetRollToken.Variant.SHINY_ANY.ordinal())
                });
    }
}
