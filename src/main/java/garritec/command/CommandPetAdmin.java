/*
 * Implements an operator-only chat command that reads and changes players' pet unlocks and roster
 * slot counts, reloads the pet configs, and opens client GUIs for spins and portrait export.
 * func_71515_b checks permission and dispatches on the first argument to one private handler per
 * subcommand. Handlers that touch player data resolve a Target, online or offline, load its
 * PetData entry, change it, and finish with commit. For an offline target, every path that loads
 * an entry also unloads it, whether it succeeds, finds nothing to do or fails, so offline entries
 * are not left in memory.
 */
package garritec.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import garritec.config.ChancesConfig;
import garritec.config.PetsConfig;
import garritec.config.TokenConfig;
import garritec.core.PetData;
import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.PetTracker;
import garritec.core.RandomGrant;
import garritec.core.ShinyColor;
import garritec.handler.ChatLinesHandler;
import garritec.network.NetworkHandler;
import garritec.network.PacketOpenExport;
import garritec.network.PacketOpenSpinGui;
import garritec.network.PacketSyncChances;
import garritec.network.PacketSyncUnlocks;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

/** /petadmin pets | grant | revoke | list | reload | randomize | slots | export */
public class CommandPetAdmin extends CommandBase {

    /**
     * Returns the fixed string "petadmin", and func_71514_a supplies "pa" as the only other
     * accepted string.
     */
    @Override public String func_71517_b() { return "petadmin"; }
    @Override public List<String> func_71514_a() { return Arrays.asList("pa"); }
    /**
     * Returns level 2, which the CommandBase machinery can use alongside the isOp check inside
     * func_71515_b.
     */
    @Override public int func_82362_a() { return 2; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // This text doubles as the error message when no subcommand or an unknown one is given.
        return "/petadmin <pets|grant|revoke|list|reload|randomize|slots|export>";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // The operator check runs before argument checks, so a non-operator sees "OP required"
        // even for a malformed call.
        if (!isOp(sender)) throw new WrongUsageException("OP required");
        if (args.length == 0) throw new WrongUsageException(func_71518_a(sender));

        // Lower-casing makes the subcommand case-insensitive, so "GRANT" and "grant" reach the
        // same handler.
        String sub = args[0].toLowerCase();
        if (sub.equals("pets")) { listAllPets(sender); return; }
        if (sub.equals("grant")) { grant(sender, args, true); return; }
        if (sub.equals("revoke")) { grant(sender, args, false); return; }
        if (sub.equals("list")) { list(sender, args); return; }
        if (sub.equals("reload")) { reload(sender); return; }
        if (sub.equals("randomize")) { randomize(sender, args); return; }
        if (sub.equals("slots")) { slots(sender, args); return; }
        if (sub.equals("export")) { export(sender); return; }
        // Any first argument not matched above falls through to the usage text.
        throw new WrongUsageException(func_71518_a(sender));
    }

    private void export(ICommandSender sender) {
        // The export GUI opens on the player's client.
        if (!(sender instanceof EntityPlayerMP)) {
            throw new WrongUsageException("Run from a player (the export GUI is client-side).");
        }
        // Only a packet is sent; the server does no exporting itself.
        NetworkHandler.sendTo(new PacketOpenExport(), (EntityPlayerMP) sender);
        send(sender, "§aOpening portrait exporter on your client...");
    }

    /**
     * A resolved target. The player MAY be offline — data is then loaded and saved directly by UUID.
     */
    private static final class Target {
        /**
         * Player UUID used for every PetData call, taken from the live player when online,
         * otherwise from PetData.resolveUuidByName.
         */
        final UUID uuid;
        final String name;
        /**
         * Null exactly when the player was not found online; every handler uses this null test to
         * choose between syncing and unloading.
         */
        final EntityPlayerMP online;
        Target(UUID uuid, String name, EntityPlayerMP online) {
            this.uuid = uuid; this.name = name; this.online = online;
        }
    }

    /** Resolve by name: live player first, then the stored name->UUID lookup. */
    private Target resolveTarget(String name) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server != null) {
            // The online lookup is tried first, and only a null result falls back to the stored
            // name-to-UUID lookup below.
            EntityPlayerMP online =
                server.func_71203_ab().func_152612_a(name);
            // The name is re-read from the live player rather than copied from the argument,
            // whereas the offline Target keeps the name as typed.
            if (online != null) return new Target(online.func_110124_au(), online.func_70005_c_(),
                online);
        }
        UUID id = PetData.resolveUuidByName(name);
        // Throwing here stops the handler before it loads any entry, so nothing needs unloading on
        // this path.
        if (id == null) throw new WrongUsageException("Player not found (online or in profile cache): " + name);
        return new Target(id, name, null);
    }

    /** Persist the target's entry, live-syncing only if they happen to be online. */
    private void commit(Target t, PetData.Entry entry) {
        // An online player's entry stays loaded: it is marked dirty for later saving and the
        // updated unlocks are pushed to their client at once.
        if (t.online != null) {
            PetData.get().markDirty(t.uuid);
            NetworkHandler.sendTo(new PacketSyncUnlocks(entry), t.online);
        } else {
            // An offline entry is saved immediately, and the unload comes after the save so the
            // entry is written while still loaded.
            PetData.get().saveNow(t.uuid);
            PetData.get().unload(t.uuid);   // free the in-memory slot; the file keeps the data
        }
    }

    private void listAllPets(ICommandSender sender) {
        send(sender, "§aPets registered: " + PetRegistry.size());
        for (PetDefinition def : PetRegistry.all()) {
            send(sender, "  §f" + def.id + "§7 — " + def.displayName);
        }
    }

    /**
     * The boolean selects between grant and revoke, which share argument parsing: args[1] is the
     * player, args[2] a pet id or "all", and args[3] an optional colour or mode.
     */
    private void grant(ICommandSender sender, String[] args, boolean grant) {
        if (args.length < 3) {
            throw new WrongUsageException(grant
                ? "/petadmin grant <player> <petid|all> [color|mode]"
                : "/petadmin revoke <player> <petid|all>");
        }
        Target t = resolveTarget(args[1]);
        String petId = args[2];

        // "all" is matched ignoring case and is handled before the pet id is checked, so it works
        // even if no pet is registered under that id.
        if (petId.equalsIgnoreCase("all")) {
            if (!grant) {
                PetData.Entry e = PetData.get().loadOrCreate(t.uuid);
                // Held like the entry's own changes, so the background saver never writes it
                // half-cleared.
                synchronized (e) {
                    e.unlocks.clear();
                    // Slots are set to null rather than removed, so the slot list keeps its
                    // length.
                    for (int i = 0; i < e.slots.size(); i++) e.slots.set(i, null);
                }
                commit(t, e);
                if (t.online != null) {
                    // An online player's spawned pets are despawned, since no unlocks or slots
                    // remain for them.
                    PetTracker.get().despawn(t.uuid);
                    send(t.online, "§eAll of your pet unlocks were removed by an admin.");
                }
                send(sender, "§eWiped all unlocks for §f" + t.name);
                return;
            }
            // The mode is lower-cased and defaults to "normal"; any other value is rejected before
            // the entry is loaded.
            String mode = args.length >= 4 ? args[3].toLowerCase() : "normal";
            if (!mode.equals("normal") && !mode.equals("shiny"))
                throw new WrongUsageException("/petadmin grant <player> all <normal|shiny>");

            PetData.Entry e = PetData.get().loadOrCreate(t.uuid);
            int petCount = 0, granted = 0;
            // granted counts only the unlocks that unlock() reports as new, while petCount counts
            // every registered pet; with three pets, one of them already owned in default, normal
            // mode reports 3 pets and 2 new unlocks.
            for (String id : PetRegistry.map().keySet()) {
                if (e.unlock(id, "default")) granted++;
                petCount++;
                if (mode.equals("shiny")) {
                    for (ShinyColor c : ShinyColor.values()) {
                        // DEFAULT is skipped here because the default variant was unlocked just
                        // above.
                        if (c == ShinyColor.DEFAULT) continue;
                        if (e.unlock(id, c.id)) granted++;
                    }
                }
            }
            commit(t, e);
            send(sender, "§aGranted §f" + petCount + "§a pets (§f" + granted + "§a new unlocks) "
                + "[§f" + mode + "§a] to §f" + t.name);
            return;
        }

        // A single pet id must exist in PetRegistry; the display name falls back to the raw id if
        // get() returns null.
        if (!PetRegistry.exists(petId))
            throw new WrongUsageException("Unknown pet: " + petId);
        PetDefinition petDef = PetRegistry.get(petId);
        String petName = petDef != null ? petDef.displayName : petId;

        if (!grant) {
            PetData.Entry e = PetData.get().loadOrCreate(t.uuid);
            Set<String> owned = e.unlocks.get(petId);
            // A missing set and an empty set both count as not owned, and nothing is committed in
            // that case.
            if (owned == null || owned.isEmpty()) {
                send(sender, "§7" + t.name + " doesn't own §f" + petName + "§7 — nothing to revoke.");
                if (t.online == null) PetData.get().unload(t.uuid);
                return;
            }
            // The owned ids are copied before revoking, so the loop runs over a snapshot rather
            // than the set held in the entry, and the copy still lists what was removed for both
            // messages.
            List<String> revoked = new ArrayList<String>(owned);
            for (String colorId : revoked) e.revoke(petId, colorId);
            commit(t, e);
            // The online player's pets are re-spawned so the revoked pet no longer appears.
            if (t.online != null) PetTracker.get().spawnForPlayer(t.online);
            String list = formatColorList(revoked);
            send(sender, "§eRevoked §f" + petName + "§e from §f" + t.name
                + " §7(" + revoked.size() + ": " + list + "§7)");
            if (t.online != null) {
                send(t.online, "§eYour §f" + petName + "§e pet was removed §7("
                    + list + "§7)");
            }
            return;
        }

        // The colour is compared case-sensitively with each ShinyColor id, unlike the lower-cased
        // "all" mode, and defaults to "default".
        String color = args.length >= 4 ? args[3] : "default";
        boolean validColor = false;
        for (ShinyColor c : ShinyColor.values()) if (c.id.equals(color)) validColor = true;
        if (!validColor) throw new WrongUsageException("Unknown color: " + color);

        PetData.Entry e = PetData.get().loadOrCreate(t.uuid);
        boolean added = e.unlock(petId, color);
        // A grant that is already owned is not committed; an offline entry loaded this way is
        // unloaded all the same.
        if (added) commit(t, e);
        else if (t.online == null) PetData.get().unload(t.uuid);
        send(sender, "§aGranted §f" + petName + " §7(" + color + ")§a to §f" + t.name
            + (added ? "" : " §8(already had it)"));
    }

    /** Comma-separated colour names, each in its own chat colour. */
    private static String formatColorList(Collection<String> colorIds) {
        List<String> parts = new ArrayList<String>();
        for (ShinyColor c : ShinyColor.values()) {
            // Known colours are emitted in enum order, not input order: for ids "blue", "xyz",
            // "red" the result lists Red, then Blue, then xyz.
            if (colorIds.contains(c.id)) parts.add(colorChatCode(c) + c.displayName);
        }
        // Any id we don't recognise is shown plainly.
        for (String id : colorIds) {
            boolean known = false;
            for (ShinyColor c : ShinyColor.values()) if (c.id.equals(id)) known = true;
            if (!known) parts.add("§7" + id);
        }
        // Parts are separated by a grey-coded comma, so each name starts with its own colour code;
        // an empty collection yields an empty string.
        return String.join("§7, ", parts);
    }

    private static String colorChatCode(ShinyColor c) {
        // DEFAULT and any enum value not listed fall through to the same formatting code.
        switch (c) {
            case RED:    return "§c";
            case GREEN:  return "§a";
            case YELLOW: return "§e";
            case PINK:   return "§d";
            case BLUE:   return "§9";
            case DEFAULT:
            default:     return "§f";
        }
    }

    /**
     * Shows the raw pet ids and colour ids as stored in the entry, one chat line per pet.
     */
    private void list(ICommandSender sender, String[] args) {
        if (args.length < 2) throw new WrongUsageException("/petadmin list <player>");
        Target t = resolveTarget(args[1]);
        // loadOrCreate is used even for a read, so an unknown offline player gets an empty entry
        // that is reported as no unlocks and then unloaded.
        PetData.Entry e = PetData.get().loadOrCreate(t.uuid);
        if (e.unlocks.isEmpty()) {
            send(sender, "§7No unlocks for " + t.name + ".");
        } else {
            send(sender, "§a" + t.name + "§r unlocks:");
            for (Map.Entry<String, Set<String>> entry : e.unlocks.entrySet()) {
                send(sender, "  §f" + entry.getKey() + "§7: " + String.join(", ", entry.getValue()));
            }
        }
        if (t.online == null) PetData.get().unload(t.uuid);
    }

    private void reload(ICommandSender sender) {
        // Each config is reloaded before the chances packet is built, so the packet carries the
        // freshly loaded chances.
        PetsConfig.reload();
        ChancesConfig.reload();
        TokenConfig.reload();
        ChatLinesHandler.get().load();
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server != null) {
            PacketSyncChances pkt = new PacketSyncChances(ChancesConfig.get());
            // Every element of the server's player list that is an EntityPlayerMP receives the
            // same packet; other elements are skipped.
            for (Object o : server.func_71203_ab().field_72404_b) {
                if (o instanceof EntityPlayerMP) NetworkHandler.sendTo(pkt, (EntityPlayerMP) o);
            }
        }
        send(sender, "§aSettings, chances, tokens and chat lines reloaded. "
            + "§7(token crafting toggles only re-apply on server restart)");
    }

    /**
     * Picks one pet/colour pair through RandomGrant, records it, and, for an online player, opens
     * a spin GUI that is told the winner in advance.
     */
    private void randomize(ICommandSender sender, String[] args) {
        if (args.length < 2) {
            throw new WrongUsageException(
                "/petadmin randomize <player> [all|normal|shiny|red|green|yellow|pink|blue] [unlocked]");
        }
        Target t = resolveTarget(args[1]);
        // With no mode given, the roll uses "all"; the mode is lower-cased, so "RED" is accepted
        // as "red".
        String mode = args.length >= 3 ? args[2].toLowerCase() : "all";
        // Optional final token "unlocked" restricts the roll to pets the player already owns.
        // It is rejected for 'normal' mode.
        boolean unlockedOnly = (args.length >= 4 && args[3].equalsIgnoreCase("unlocked"));

        PetData.Entry e = PetData.get().loadOrCreate(t.uuid);
        RandomGrant.Roll r;
        // Mode mapping: "all" gives MIXED, or UNLOCKED_RANDOM_SHINY when unlocked-only; "shiny"
        // gives SHINY_ONLY or UNLOCKED_RANDOM_SHINY; a colour gives SPECIFIC_COLOR or
        // UNLOCKED_COLOR with that colour passed along.
        if (mode.equals("all")) {
            r = unlockedOnly
                ? RandomGrant.roll(e, RandomGrant.Mode.UNLOCKED_RANDOM_SHINY, null)
                : RandomGrant.roll(e, RandomGrant.Mode.MIXED, null);
        } else if (mode.equals("normal")) {
            if (unlockedOnly) {
                send(sender, "§c'unlocked' has no effect with 'normal' mode.");
                if (t.online == null) PetData.get().unload(t.uuid);
                return;
            }
            r = RandomGrant.roll(e, RandomGrant.Mode.NORMAL, null);
        } else if (mode.equals("shiny")) {
            r = RandomGrant.roll(e, unlockedOnly
                ? RandomGrant.Mode.UNLOCKED_RANDOM_SHINY
                : RandomGrant.Mode.SHINY_ONLY, null);
        } else {
            boolean ok = false;
            for (ShinyColor c : ShinyColor.values()) {
                // The explicit "default" exclusion means "default" is rejected as a mode, even
                // though it is a ShinyColor id.
                if (c.id.equals(mode) && !c.id.equals("default")) ok = true;
            }
            if (!ok) {
                if (t.online == null) PetData.get().unload(t.uuid);
                throw new WrongUsageException(
                    "Mode must be one of: all, normal, shiny, red, green, yellow, pink, blue");
            }
            r = RandomGrant.roll(e,
                unlockedOnly ? RandomGrant.Mode.UNLOCKED_COLOR : RandomGrant.Mode.SPECIFIC_COLOR,
                mode);
        }
        // A null roll means RandomGrant found no candidate, so nothing is unlocked or committed.
        if (r == null) {
            send(sender, "§eNothing eligible to grant for " + t.name
                + " in mode '" + mode + "'. §8(every applicable unlock already owned)");
            if (t.online == null) PetData.get().unload(t.uuid);
            return;
        }

        // The unlock is applied and committed before the spin pool is built, so the pool is
        // computed from the entry that already holds the winner.
        boolean newUnlock = e.unlock(r.petId, r.shinyId);
        commit(t, e);

        PetDefinition def = PetRegistry.get(r.petId);
        String petName = def != null ? def.displayName : r.petId;
        // The shiny name comes from ShinyColor.byId on the rolled id, while the pet name falls
        // back to the raw id when no definition is found.
        String shinyName = ShinyColor.byId(r.shinyId).displayName;
        // Only the plain "all" mode reports the player's shiny chance afterwards.
        boolean mixed = mode.equals("all") && !unlockedOnly;
        if (t.online != null) {
            List<String[]> rawPairs = buildSpinPairs(e, mode, unlockedOnly, r);
            List<String> packedPool = new ArrayList<String>(rawPairs.size());
            // Each pair is packed as "petId:shinyId" for the packet, for example "cat:red".
            for (String[] pair : rawPairs) packedPool.add(pair[0] + ":" + pair[1]);

            NetworkHandler.sendTo(new PacketOpenSpinGui(r.petId, r.shinyId, packedPool), t.online);
            send(t.online, "§aYou rolled §f" + petName + " §7(" + shinyName + ")");
            if (mixed) {
                send(t.online, "§7Your shiny chance is now §b"
                    + formatPct(RandomGrant.effectiveShinyChance(e)) + "§7.");
            }
        }
        send(sender, "§aRolled §f" + petName + " §7(" + shinyName + ")§a for §f" + t.name
            + (newUnlock ? "" : " §8(already had it)"));
    }

    /**
     * Clamps to 0..1 before scaling, so 0.123 shows as "12.3%", 1.7 as "100.0%" and -0.2 as
     * "0.0%".
     */
    private static String formatPct(double chance01) {
        double pct = Math.max(0.0, Math.min(1.0, chance01)) * 100.0;
        return String.format("%.1f%%", pct);
    }

    /** Build the (petId, shinyId) pool shown in the spin GUI. Guarantees the
     *  rolled winner is always in the list so the spin can land on it. */
    private List<String[]> buildSpinPairs(PetData.Entry e, String mode, boolean unlockedOnly,
            RandomGrant.Roll guaranteed) {
        // Each branch filters out pairs the player already owns, matching the pool that mode could
        // draw from.
        List<String[]> all;
        // Normal mode: every pet the player owns no variant of yet.
        if (mode.equals("normal")) {
            // Normal mode lists only the default variant of pets with no unlocked variant at all.
            all = new ArrayList<String[]>();
            for (String petId : PetRegistry.map().keySet()) {
                Set<String> unlocked = e.unlocks.get(petId);
                if (unlocked == null || unlocked.isEmpty()) {
                    all.add(new String[]{ petId, "default" });
                }
            }
        } else if (mode.equals("shiny") || !(mode.equals("all") || mode.equals("normal") || mode.equals(""))) {
            // Shiny and colour-specific modes (including unlockedOnly variants).
            all = new ArrayList<String[]>();
            for (String petId : PetRegistry.map().keySet()) {
                for (ShinyColor c : ShinyColor.values()) {
                    if (c == ShinyColor.DEFAULT) continue;
                    // "shiny" accepts every non-default colour, while a colour mode such as "red"
                    // accepts only the pair with that id.
                    if (mode.equals("shiny") || mode.equals(c.id)) {
                        if (e.hasUnlock(petId, c.id)) continue;
                        // With unlockedOnly, pets with no unlocked variant are left out of the
                        // pool.
                        if (unlockedOnly) {
                            Set<String> owned = e.unlocks.get(petId);
                            if (owned == null || owned.isEmpty()) continue;
                        }
                        all.add(new String[]{ petId, c.id });
                    }
                }
            }
        } else {
            // Mixed (and unlockedOnly mixed): every missing pet/colour pair, as listed by RandomGrant.
            all = new ArrayList<String[]>(RandomGrant.allMissingPairs(e));
        }
        // Guarantee the actual rolled winner is in the pool.
        boolean hasWinner = false;
        for (String[] pair : all) {
            if (pair[0].equals(guaranteed.petId) && pair[1].equals(guaranteed.shinyId)) {
                hasWinner = true; break;
            }
        }
        // Because the winner was unlocked before this call, the owned-filters above may already
        // have excluded it, so it is inserted at the front when absent.
        if (!hasWinner) {
            all.add(0, new String[]{ guaranteed.petId, guaranteed.shinyId });
        }
        return all;
    }

    /** /petadmin slots <player> show | set <n> | add <n> | remove <n> — adjust how many roster slots
     *  a player has (clamped 1..6). */
    private void slots(ICommandSender sender, String[] args) {
        // Every action needs a player and an action; the count argument is checked only after
        // "show" has been handled.
        if (args.length < 3) throw new WrongUsageException("/petadmin slots <player> <show|set|add|remove> [count]");
        Target t = resolveTarget(args[1]);
        String action = args[2].toLowerCase();
        // The entry is loaded before validation, which is why each error path below unloads it for
        // offline targets before throwing.
        PetData.Entry e = PetData.get().loadOrCreate(t.uuid);

        if (action.equals("show")) {
            send(sender, "§a" + t.name + "§7 has §f" + e.slotCount + "§7 / §f" + PetsConfig.MAX_SLOTS + "§7 slots.");
            if (t.online == null) PetData.get().unload(t.uuid);
            return;
        }
        if (args.length < 4) {
            if (t.online == null) PetData.get().unload(t.uuid);
            throw new WrongUsageException("/petadmin slots <player> " + action + " <count>");
        }
        int amount;
        try { amount = Integer.parseInt(args[3]); }
        catch (NumberFormatException ex) {
            if (t.online == null) PetData.get().unload(t.uuid);
            throw new WrongUsageException("Slot count must be an integer.");
        }

        int old = e.slotCount;
        int target;
        // "add" and "remove" are relative to the current count, while "set" is absolute.
        if (action.equals("set")) target = amount;
        else if (action.equals("add")) target = old + amount;
        else if (action.equals("remove")) target = old - amount;
        else {
            if (t.online == null) PetData.get().unload(t.uuid);
            throw new WrongUsageException("Slot action must be show, set, add or remove (got '" + action + "').");
        }

        // The result is clamped to 1..PetsConfig.MAX_SLOTS: with old 2, "remove 5" gives -3, which
        // becomes 1, and "set 0" also becomes 1.
        target = Math.max(1, Math.min(PetsConfig.MAX_SLOTS, target));
        // A clamped result equal to the old count is reported without committing, for example "add
        // 3" when already at the maximum.
        if (target == old) {
            send(sender, "§7Slot count for §f" + t.name + "§7 unchanged (§f" + target + "§7).");
            if (t.online == null) PetData.get().unload(t.uuid);
            return;
        }
        e.slotCount = target;
        // normaliseSlots runs after slotCount changes so the slot list can match the new count
        // before it is committed.
        e.normaliseSlots();
        commit(t, e);
        if (t.online != null) PetTracker.get().spawnForPlayer(t.online);   // refresh their active pets
        send(sender, "§aSet §f" + t.name + "§a slot count: §f" + old + " §7-> §f" + target
            + "§7 / §f" + PetsConfig.MAX_SLOTS);
    }

    private boolean isOp(ICommandSender sender) {
        // Any sender that is not an EntityPlayer is treated as an operator; a player is refused if
        // no server instance is available.
        if (!(sender instanceof EntityPlayer)) return true;
        EntityPlayer p = (EntityPlayer) sender;
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return false;
        return server.func_71203_ab().func_152596_g(p.func_146103_bH());
    }

    private void send(ICommandSender sender, String msg) {
        sender.func_145747_a(new ChatComponentText(msg));
    }

    @Override
    public List<String> func_71516_a(ICommandSender sender, String[] args) {
        // Completion is chosen by argument position: subcommands first, then names, then
        // per-subcommand choices.
        if (args.length == 1) return func_71530_a(args,
            new String[] { "pets", "grant", "revoke", "list", "reload", "randomize", "slots", "export" });
        // Every subcommand except pets and reload gets the server's func_71213_z list as
        // second-argument suggestions.
        if (args.length == 2
            && !args[0].equalsIgnoreCase("pets")
            && !args[0].equalsIgnoreCase("reload")) {
            MinecraftServer server = MinecraftServer.func_71276_C();
            if (server == null) return Collections.emptyList();
            return func_71530_a(args,
                server.func_71213_z());
        }
        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("grant") || args[0].equalsIgnoreCase("revoke")) {
                List<String> ids = new ArrayList<String>(PetRegistry.map().keySet());
                // "all" is put first, ahead of the registered pet ids.
                ids.add(0, "all");
                return func_71530_a(args, ids.toArray(new String[0]));
            }
            if (args[0].equalsIgnoreCase("randomize")) {
                return func_71530_a(args,
                    new String[] { "all", "normal", "shiny",
                                   "red", "green", "yellow", "pink", "blue" });
            }
            if (args[0].equalsIgnoreCase("slots")) {
                return func_71530_a(args,
                    new String[] { "show", "set", "add", "remove" });
            }
        }
        if (args.length == 4) {
            // This check must come before the general grant case, otherwise "all" would be offered
            // colour ids instead of the two modes.
            if (args[0].equalsIgnoreCase("grant") && args[2].equalsIgnoreCase("all")) {
                return func_71530_a(args,
                    new String[] { "normal", "shiny" });
            }
            if (args[0].equalsIgnoreCase("grant")) {
                List<String> colors = new ArrayList<String>();
                for (ShinyColor c : ShinyColor.values()) colors.add(c.id);
                return func_71530_a(args, colors.toArray(new String[0]));
            }
            if (args[0].equalsIgnoreCase("randomize")) {
                return func_71530_a(args,
                    new String[] { "unlocked" });
            }
        }
        // Positions beyond four, and revoke, list and slots at position four, get no suggestions.
        return Collections.emptyList();
    }
}
