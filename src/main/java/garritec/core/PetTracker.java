package garritec.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import garritec.entity.EntityPet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

/**
 * Server-side singleton tracking which pet entities follow each player, plus pending delayed
 * spawns. Its maps are plain HashMaps, so all calls must come from a single thread, the server
 * tick thread.
 */
public class PetTracker {

    private static final PetTracker INSTANCE = new PetTracker();
    public static PetTracker get() { return INSTANCE; }

    /**
     * Active pets per player (one entity per equipped pet). WeakReference
     * prevents the tracker from keeping a despawned entity in memory.
     */
    private final Map<UUID, List<WeakReference<EntityPet>>> active = new HashMap<>();

    /** Deferred spawn queue — players whose pet should spawn after a delay */
    private final Map<UUID, Long> deferredSpawns = new HashMap<>(); // UUID -> world time when to spawn

    /**
     * Schedule a deferred pet spawn for a player.
     * The pet will spawn after the specified delay in ticks.
     */
    public void scheduleSpawn(UUID uuid, int delayTicks) {
        // Uses the first loaded world's total time as the clock. With no server or worlds this is
        // 0, so the due tick is just the delay. A later call for the same player replaces the
        // earlier one.
        deferredSpawns.put(uuid, currentTick() + delayTicks);
    }

    private long currentTick() {
        MinecraftServer s = MinecraftServer.func_71276_C();
        // Falls back to tick 0 when no world is loaded, so entries are still comparable.
        if (s == null || s.field_71305_c == null || s.field_71305_c.length == 0) return 0;
        return s.field_71305_c[0].func_82737_E();
    }

    /**
     * Check and spawn any deferred pets whose delay has elapsed.
     */
    public void tickDeferredSpawns() {
        if (deferredSpawns.isEmpty()) return;
        MinecraftServer s = MinecraftServer.func_71276_C();
        if (s == null) return;
        long now = currentTick();

        Iterator<Map.Entry<UUID, Long>> it = deferredSpawns.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> e = it.next();
            if (e.getValue() <= now) {
                // Find and spawn for the player
                EntityPlayerMP player = null;
                // Only online players are searched. An entry for an offline player is still
                // removed below, so that spawn is dropped, not retried.
                for (Object obj : s.func_71203_ab().field_72404_b) {
                    if (obj instanceof EntityPlayerMP && ((EntityPlayerMP)obj).func_110124_au().equals(e.getKey())) {
                        player = (EntityPlayerMP)obj;
                        break;
                    }
                }
                // Removed through the iterator before spawning, so a spawn that schedules again
                // cannot be lost and the map is not modified during iteration.
                it.remove();
                if (player != null) {
                    spawnForPlayer(player);
                }
            }
        }
    }

    /** Cancel a deferred spawn */
    public void cancelDeferredSpawn(UUID uuid) {
        deferredSpawns.remove(uuid);
    }

    /**
     * All currently-spawned pets for a player. May contain fewer entities
     * than configured if some slots are empty or have unknown pet ids.
     * Returns an empty list, never null.
     */
    public List<EntityPet> getActiveAll(UUID uuid) {
        List<WeakReference<EntityPet>> list = active.get(uuid);
        if (list == null || list.isEmpty()) return Collections.emptyList();
        List<EntityPet> out = new ArrayList<>();
        Iterator<WeakReference<EntityPet>> it = list.iterator();
        while (it.hasNext()) {
            EntityPet p = it.next().get();
            // Prunes collected or dead references as a side effect, so reading also compacts the
            // tracker.
            if (p == null || p.field_70128_L) { it.remove(); continue; }
            out.add(p);
        }
        // Drops empty lists, so the map only holds players with at least one live pet.
        if (list.isEmpty()) active.remove(uuid);
        return out;
    }

    /** Convenience: first active pet, or null. */
    public EntityPet getActive(UUID uuid) {
        List<EntityPet> all = getActiveAll(uuid);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Despawn ALL of a player's pets. */
    public void despawn(UUID uuid) {
        List<EntityPet> all = getActiveAll(uuid);
        for (EntityPet p : all) {
            // After collecting into a new list, the entry is removed wholesale, including
            // references getActiveAll already pruned.
            if (p != null && !p.field_70128_L) p.func_70106_y();
        }
        active.remove(uuid);
    }

    /** Despawn every tracked pet across all players. */
    public void clearAll() {
        for (List<WeakReference<EntityPet>> list : active.values()) {
            for (WeakReference<EntityPet> ref : list) {
                EntityPet pet = ref.get();
                if (pet != null && !pet.field_70128_L) {
                    pet.func_70106_y();
                }
            }
        }
        // Pending deferred spawns are discarded too, so none fire after a full clear.
        active.clear();
        deferredSpawns.clear();
    }

    /** Despawn every tracked pet that lives in the given world, dropping collected references too. */
    public void clearForWorld(World world) {
        Iterator<Map.Entry<UUID, List<WeakReference<EntityPet>>>> outer = active.entrySet().iterator();
        while (outer.hasNext()) {
            Map.Entry<UUID, List<WeakReference<EntityPet>>> e = outer.next();
            Iterator<WeakReference<EntityPet>> inner = e.getValue().iterator();
            while (inner.hasNext()) {
                EntityPet pet = inner.next().get();
                // Only pets in this world, or already collected references, are removed. Live pets
                // elsewhere are kept.
                if (pet != null && pet.field_70170_p != world) continue;
                if (pet != null && !pet.field_70128_L) pet.func_70106_y();
                inner.remove();
            }
            if (e.getValue().isEmpty()) outer.remove();
        }
    }

    /**
     * Spawn ALL of the player's equipped pets next to them and register each one.
     * Replaces any existing pets for the player. Returns the list of newly
     * spawned entities in slot order (slot 0 first).
     */
    public List<EntityPet> spawnForPlayer(EntityPlayerMP player) {
        // An entity with no world cannot spawn anything; the tracker is left unchanged.
        if (player == null || player.field_70170_p == null) return Collections.emptyList();
        PetData.Entry entry = PetData.get().getEntry(player.func_110124_au());
        if (entry == null || !entry.visible) {
            // Visibility off — clear anything currently following.
            despawn(player.func_110124_au());
            return Collections.emptyList();
        }

        // Clear out old pets first so we don't pile up duplicates.
        despawn(player.func_110124_au());

        List<EntityPet> spawned = new ArrayList<>();
        // The slot index, not the spawn count, goes to the pet, so empty slots leave gaps in the
        // formation.
        for (int idx = 0; idx < entry.slots.size(); idx++) {
            PetData.Slot slot = entry.slots.get(idx);
            if (slot == null || slot.petId == null || slot.petId.isEmpty()) continue;
            // Unknown ids are skipped rather than spawned with no definition.
            if (!PetRegistry.exists(slot.petId)) continue;

            EntityPet pet = new EntityPet(player.field_70170_p);
            pet.setOwnerUUID(player.func_110124_au().toString());
            pet.setOwnerName(player.func_70005_c_());
            pet.setPetId(slot.petId);
            pet.setShinyColor(ShinyColor.byId(slot.shinyId));
            // Tell the pet which slot it occupies so it can take its place
            // in the formation.
            pet.setSlotIndex(idx);
            // Push the player's hat toggle to the platypus.
            if ("platypus".equals(slot.petId)) {
                pet.setHatOn(entry.platypusHatOn);
            }

            // Initial spawn position is the pet's formation offset beside the player.
            double[] off = pet.formationOffset();
            pet.func_70012_b(
                player.field_70165_t + off[0],
                player.field_70163_u,
                player.field_70161_v + off[1],
                player.field_70177_z, player.field_70125_A);
            // The pet is added to the world before it is tracked. If nothing spawns, the player
            // has no entry, because despawn already removed it.
            player.field_70170_p.func_72838_d(pet);
            spawned.add(pet);
        }
        if (!spawned.isEmpty()) {
            List<WeakReference<EntityPet>> refs = new ArrayList<>(spawned.size());
            for (EntityPet p : spawned) refs.add(new WeakReference<>(p));
            active.put(player.func_110124_au(), refs);
        }
        return spawned;
    }

    /**
     * Verify all tracked pets are still alive and in their owner's world; respawn if needed.
     * If a player is no longer online, their pets are cleared (despawned).
     */
    public void ensurePets() {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return;

        // First, remove pets for offline players
        Iterator<Map.Entry<UUID, List<WeakReference<EntityPet>>>> outer = active.entrySet().iterator();
        while (outer.hasNext()) {
            Map.Entry<UUID, List<WeakReference<EntityPet>>> e = outer.next();
            // A null owner means offline; their live pets are despawned, not just forgotten.
            EntityPlayer owner = findOnlinePlayer(server, e.getKey());
            Iterator<WeakReference<EntityPet>> inner = e.getValue().iterator();
            while (inner.hasNext()) {
                EntityPet pet = inner.next().get();
                boolean dropInner = pet == null || pet.field_70128_L;
                if (!dropInner && owner == null) {
                    // Player is offline — despawn this entity.
                    pet.func_70106_y();
                    dropInner = true;
                }
                if (dropInner) inner.remove();
            }
            if (e.getValue().isEmpty()) outer.remove();
        }

        // Then respawn for online players whose pets don't match their slots
        for (Object obj : server.func_71203_ab().field_72404_b) {
            if (!(obj instanceof EntityPlayerMP)) continue;
            EntityPlayerMP player = (EntityPlayerMP) obj;
            PetData.Entry entry = PetData.get().getEntry(player.func_110124_au());
            if (entry == null || !entry.visible) continue;
            List<EntityPet> live = getActiveAll(player.func_110124_au());
            // Compared against occupied slots; ids not in the registry are left out, as
            // spawnForPlayer skips them.
            List<PetData.Slot> want = entry.occupiedSlots();
            want.removeIf(s -> !PetRegistry.exists(s.petId));
            // Any mismatch despawns all pets and respawns them, not just the missing ones.
            if (!matches(live, want, player.field_70170_p)) {
                // Either wrong count, wrong pets, or wrong world — respawn
                spawnForPlayer(player);
            }
        }
    }

    /** True iff the live entity list matches the desired slot config (count, pet id + shiny per slot, same world). */
    private boolean matches(List<EntityPet> live, List<PetData.Slot> want, World world) {
        // Checks the counts first so the tally below only has to confirm each live pet has a
        // wanted match.
        if (live.size() != want.size()) return false;
        // Simple multiset comparison — flatten by petId+shinyId, then compare counts.
        Map<String, Integer> wantTally = new HashMap<>();
        for (PetData.Slot s : want) {
            // A null shinyId maps to "default". The live side uses the color's own id, so both
            // sides must encode the default color the same way.
            String key = s.petId + "|" + (s.shinyId == null ? "default" : s.shinyId);
            wantTally.merge(key, 1, Integer::sum);
        }
        for (EntityPet p : live) {
            if (p.field_70170_p != world) return false;
            String key = p.getPetId() + "|" + (p.getShinyColor() == null ? "default" : p.getShinyColor().id);
            Integer n = wantTally.get(key);
            // Zero means this pet id and shiny combination is already used up, so the live list
            // has an extra duplicate.
            if (n == null || n == 0) return false;
            wantTally.put(key, n - 1);
        }
        return true;
    }

    private EntityPlayer findOnlinePlayer(MinecraftServer server, UUID uuid) {
        for (Object obj : server.func_71203_ab().field_72404_b) {
            if (obj instanceof EntityPlayer && ((EntityPlayer) obj).func_110124_au().equals(uuid)) return (EntityPlayer) obj;
        }
        return null;
    }
}
