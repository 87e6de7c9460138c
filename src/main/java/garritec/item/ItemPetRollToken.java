package garritec.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import garritec.config.TokenConfig;
import garritec.core.PetData;
import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.RandomGrant;
import garritec.core.ShinyColor;
import garritec.network.NetworkHandler;
import garritec.network.PacketOpenSpinGui;
import garritec.network.PacketSyncUnlocks;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

/**
 * The multi-variant pet-roll token. Right-click rolls a random pet based on
 * the variant's {@link RandomGrant.Mode}, unlocks it, syncs the unlocks,
 * opens the spin GUI and sends the player a chat breadcrumb.
 *
 * <p>Variants (all share the same item registration, distinguished by
 * integer damage value + variant table below):
 * <ul>
 *   <li>{@link Variant#GENERAL}      — mixed roll over pets and shinies.</li>
 *   <li>{@link Variant#NORMAL}       — random missing default pet only.</li>
 *   <li>{@link Variant#SHINY_ANY}    — random missing shiny (DEFAULT color
 *       excluded) from the whole catalog.</li>
 *   <li>{@link Variant#RED}          — random missing red shiny.</li>
 *   <li>{@link Variant#GREEN}        — random missing green shiny.</li>
 *   <li>{@link Variant#YELLOW}       — random missing yellow shiny.</li>
 *   <li>{@link Variant#PINK}         — random missing pink shiny.</li>
 *   <li>{@link Variant#BLUE}         — random missing blue shiny.</li>
 * </ul>
 * Empty variants (zero missing entries) leave the token in place.
 */
public class ItemPetRollToken extends Item {

    /** Variant identifiers. Ordinal == Minecraft item damage value. */
    public enum Variant {
        /**
         * Enum order is the stored damage value. Reordering or inserting entries changes what
         * existing stacks, recipes and TokenConfig indices refer to. Only append new variants.
         */
        GENERAL   ("general",    "Pet Roll Token",          RandomGrant.Mode.MIXED,          null),
        NORMAL    ("normal",     "Default Pet Roll Token",  RandomGrant.Mode.NORMAL,         null),
        SHINY_ANY ("shiny_any",  "Shiny Pet Roll Token",    RandomGrant.Mode.SHINY_ONLY,     null),
        /**
         * fixedColor is the shiny id rolled and pooled for SPECIFIC_COLOR. It is null for the
         * other modes.
         */
        RED       ("red",        "Red Pet Roll Token",      RandomGrant.Mode.SPECIFIC_COLOR, "red"),
        GREEN     ("green",      "Green Pet Roll Token",    RandomGrant.Mode.SPECIFIC_COLOR, "green"),
        YELLOW    ("yellow",     "Yellow Pet Roll Token",   RandomGrant.Mode.SPECIFIC_COLOR, "yellow"),
        PINK      ("pink",       "Pink Pet Roll Token",     RandomGrant.Mode.SPECIFIC_COLOR, "pink"),
        BLUE      ("blue",       "Blue Pet Roll Token",     RandomGrant.Mode.SPECIFIC_COLOR, "blue");

        public final String id;
        public final String displayName;
        public final RandomGrant.Mode mode;
        public final String fixedColor;

        Variant(String id, String displayName, RandomGrant.Mode mode, String fixedColor) {
            this.id = id;
            this.displayName = displayName;
            this.mode = mode;
            this.fixedColor = fixedColor;
        }

        /**
         * Out-of-range damage, for example -1 or 8, falls back to GENERAL instead of throwing.
         */
        public static Variant byMeta(int meta) {
            Variant[] vs = values();
            if (meta >= 0 && meta < vs.length) return vs[meta];
            return GENERAL;
        }
    }

    /**
     * Indexed by damage value, so this must stay in the same order and length as Variant.
     */
    private static final String[] TOOLTIPS = new String[] {
        "§7Rolls a random pet or shiny variant.",
        "§7Rolls a random pet (default color only).",
        "§7Rolls a random shiny variant (any color).",
        "§7Rolls a random pet in the §cred§7 shiny.",
        "§7Rolls a random pet in the §agreen§7 shiny.",
        "§7Rolls a random pet in the §eyellow§7 shiny.",
        "§7Rolls a random pet in the §dpink§7 shiny.",
        "§7Rolls a random pet in the §9blue§7 shiny."
    };

    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public ItemPetRollToken() {
        // Subtypes on and no durability, so the damage value only selects the variant and is never
        // worn down.
        func_77627_a(true);
        func_77656_e(0);
        func_77625_d(64);
        func_77655_b("ndpets_pet_roll_token");
        func_77637_a(CreativeTabs.field_78026_f);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // The unlocalized name is per variant, for example "item.ndpets_pet_roll_token_red".
        return "item." + "ndpets_pet_roll_token_"
             + Variant.byMeta(stack.func_77960_j()).id;
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        // Returns the fixed English name from Variant, so language files do not affect the shown
        // name.
        return Variant.byMeta(stack.func_77960_j()).displayName;
    }

    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        for (Variant v : Variant.values()) {
            list.add(new ItemStack(item, 1, v.ordinal()));
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tip, boolean advanced) {
        int meta = stack.func_77960_j();
        // Damage outside the table gets only the usage line, with no description.
        if (meta >= 0 && meta < TOOLTIPS.length) tip.add(TOOLTIPS[meta]);
        tip.add("§8Right-click to use");
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister reg) {
        icons = new IIcon[Variant.values().length];
        for (Variant v : Variant.values()) {
            icons[v.ordinal()] = reg.func_94245_a("ndpets:pet_roll_" + v.id);
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77617_a(int meta) {
        if (icons == null) return super.func_77617_a(meta);
        // Out-of-range damage shows the icon at index 0, the GENERAL icon, matching the fallback
        // in byMeta.
        if (meta < 0 || meta >= icons.length) meta = 0;
        return icons[meta];
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if (world.field_72995_K) return stack;
        if (!(player instanceof EntityPlayerMP)) return stack;
        EntityPlayerMP mp = (EntityPlayerMP) player;

        Variant v = Variant.byMeta(stack.func_77960_j());
        // The config gate is keyed by ordinal. A disabled variant returns the stack untouched.
        if (!TokenConfig.isEnabled(v.ordinal())) {
            mp.func_145747_a(new ChatComponentText(
                    "§cThis pet roll token type is currently disabled by the server."));
            return stack;
        }
        PetData.Entry entry = PetData.get().loadOrCreate(mp.func_110124_au());

        RandomGrant.Roll roll = RandomGrant.roll(entry, v.mode, v.fixedColor);
        // A null roll means the variant's pool is empty.
        if (roll == null) {
            // Zero missing entries in the variant's pool. Do NOT consume.
            mp.func_145747_a(new ChatComponentText(
                    "§eYou already own everything this token could give. Token preserved."));
            return stack;
        }

        // The server unlocks the pet and then sends the grant to the client,
        // which plays the spin animation.
        entry.unlock(roll.petId, roll.shinyId);
        // Unlock and mark dirty before building the spin pool, so the winner is no longer
        // "missing" there.
        PetData.get().markDirty(mp.func_110124_au());

        // First refresh the client's unlocks, then open the spin GUI seeded
        // with the candidate pool so it can cycle through them.
        NetworkHandler.sendTo(new PacketSyncUnlocks(entry), mp);
        // The pool is built from post-unlock state. The winner is prepended by buildSpinPool.
        List<String> packedPool = buildSpinPool(entry, v, roll);
        NetworkHandler.sendTo(
                new PacketOpenSpinGui(roll.petId, roll.shinyId, packedPool), mp);

        // Also keep the chat breadcrumb for history / debugging.
        PetDefinition def =
                PetRegistry.get(roll.petId);
        String petName = def != null ? def.displayName : roll.petId;
        String shinyName = ShinyColor.byId(roll.shinyId).displayName;
        mp.func_145747_a(new ChatComponentText(
                "§aYou rolled §f" + petName + " §7(" + shinyName + ")"));
        if (v.mode == RandomGrant.Mode.MIXED) {
            // The value is clamped to [0, 1] before display, for example 0.125 is shown as
            // "12.5%".
            double chance = RandomGrant.effectiveShinyChance(entry);
            mp.func_145747_a(new ChatComponentText(
                    "§7Your shiny chance is now §b"
                + String.format("%.1f%%", Math.max(0.0, Math.min(1.0, chance)) * 100.0) + "§7."));
        }

        // Creative-mode players keep the token. Otherwise one item is used only after a successful
        // roll.
        if (!mp.field_71075_bZ.field_75098_d) {
            stack.field_77994_a--;
        }
        return stack;
    }

    /**
     * Builds the packed {@code petId:shinyId} candidate pool for the given
     * player's current state and variant mode. Always includes the actually
     * rolled {@code (petId, shinyId)} so the spin has it as the final frame.
     */
    private List<String> buildSpinPool(PetData.Entry entry,
                                       Variant v,
                                       RandomGrant.Roll guaranteed) {
        List<String[]> pairs = new ArrayList<String[]>();
        switch (v.mode) {
            case NORMAL:
                for (String petId : PetRegistry.map().keySet()) {
                    Set<String> got = entry.unlocks.get(petId);
                    if (got != null && !got.isEmpty()) continue;
                    pairs.add(new String[]{petId, "default"});
                }
                break;
            case SHINY_ONLY:
                for (String petId : PetRegistry.map().keySet()) {
                    for (ShinyColor c
                            : ShinyColor.values()) {
                        if (c == ShinyColor.DEFAULT) continue;
                        if (!entry.hasUnlock(petId, c.id)) pairs.add(new String[]{petId, c.id});
                    }
                }
                break;
            case SPECIFIC_COLOR: {
                // A null fixedColor falls back to the default variant.
                String want = v.fixedColor == null ? "default" : v.fixedColor;
                for (String petId : PetRegistry.map().keySet()) {
                    if (!entry.hasUnlock(petId, want)) pairs.add(new String[]{petId, want});
                }
                break;
            }
            case MIXED:
            default:
                // MIXED and any mode not listed take the full missing-pair list from RandomGrant.
                pairs.addAll(RandomGrant.allMissingPairs(entry));
        }

        // Guarantee the winner is in the pool so the animation ends on the real
        // item. It has already been unlocked, so it is usually missing from the
        // list; tack it on at the front.
        boolean hasWinner = false;
        for (String[] p : pairs) {
            // Pairs are matched on both petId and shinyId, so another shiny of the same pet does
            // not count as the winner.
            if (p[0].equals(guaranteed.petId) && p[1].equals(guaranteed.shinyId)) { hasWinner = true; break; }
        }
        if (!hasWinner) pairs.add(0, new String[]{guaranteed.petId, guaranteed.shinyId});

        List<String> packed = new ArrayList<String>(pairs.size());
        // Packed as "petId:shinyId", for example "chicken:red".
        for (String[] p : pairs) packed.add(p[0] + ":" + p[1]);
        return packed;
    }

}
