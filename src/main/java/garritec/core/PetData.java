package garritec.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import garritec.config.PetsConfig;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerProfileCache;

/**
 * Per-player pet progression data, persisted as one JSON file per player under
 * {@code <world>/playerdata/GarriTec/<uuid>.json}.
 *
 * Everything (unlocks, visibility, voice toggle, hat, slots) is keyed by UUID.
 * Lookups by username go through {@link #resolveUuidByName(String)}, which checks
 * the online player list first and falls back to vanilla {@code PlayerProfileCache}
 * (player has joined the server at least once).
 *
 * Each entry holds both the set of unlocked pet variants AND the equipped pet slots.
 *
 * Saves are batched: {@link #markDirty(UUID)} schedules a flush; the actual file
 * write runs on a background scheduler every 5 seconds.
 */
public class PetData {

    /**
     * Singleton with eager creation; the saver thread, save calls and lookups all share this one
     * map.
     */
    private static final PetData INSTANCE = new PetData();
    public static PetData get() { return INSTANCE; }

    /** One equipped slot: pet + chosen colour. */
    public static class Slot {
        public String petId;
        public String shinyId = "default";

        public Slot() {}
        public Slot(String petId, String shinyId) {
            this.petId = petId;
            // A null colour is stored as "default" so slot colours can be compared without null
            // checks.
            this.shinyId = shinyId == null ? "default" : shinyId;
        }
    }

    public static class Entry {
        /** Whether the player's equipped pets render above them. */
        public boolean visible = true;
        /** Whether the player's equipped pets are allowed to speak short chat lines. */
        public boolean voiceEnabled = true;
        /** Whether the platypus hat is switched on. */
        public boolean platypusHatOn = false;
        /**
         * Map of pet id -> set of unlocked ShinyColor ids (includes "default" once a shiny is unlocked).
         * Unowned pets are simply absent from the map.
         */
        public Map<String, Set<String>> unlocks = new HashMap<String, Set<String>>();

        /** Equipped slots, 0-based; null marks an empty slot. */
        public List<Slot> slots = new ArrayList<Slot>();
        /** Number of active-pet slots; 0 means "use the configured start value" on load. */
        public int slotCount = 0;
        /** Pity counter for shiny rolls. */
        public int shinyPityStreak = 0;

        // ===== Legacy fields (kept only so the loader can migrate older 1-pet saves) =====
        /** @deprecated only used during loading to migrate older saves. */
        @Deprecated public String activeId = null;
        /** @deprecated only used during loading to migrate older saves. */
        @Deprecated public String activeShiny = null;

        public boolean hasUnlock(String petId, String shinyId) {
            Set<String> colors = unlocks.get(petId);
            return colors != null && colors.contains(shinyId);
        }

        public synchronized boolean unlock(String petId, String shinyId) {
            Set<String> colors = unlocks.get(petId);
            if (colors == null) {
                colors = new HashSet<String>();
                unlocks.put(petId, colors);
            }
            // Returns true only if this exact colour was new; the implicit "default" added below
            // does not affect the result.
            boolean added = colors.add(shinyId);
            // Unlocking a non-default colour also unlocks the default one
            if (shinyId != null && !"default".equals(shinyId)) colors.add("default");
            return added;
        }

        /**
         * Removing "default" leaves any shiny colours in place, so the pet stays owned.
         */
        public synchronized boolean revoke(String petId, String shinyId) {
            Set<String> colors = unlocks.get(petId);
            if (colors == null) return false;
            boolean removed = colors.remove(shinyId);
            // The pet key is dropped once no colours remain, keeping unowned pets absent from the
            // map.
            if (colors.isEmpty()) unlocks.remove(petId);
            // If we just took from an active slot's variant, clear it.
            if (removed) {
                for (int i = 0; i < slots.size(); i++) {
                    Slot s = slots.get(i);
                    // Only slots using the exact revoked colour are emptied; the same pet in
                    // another colour stays equipped.
                    if (s != null && petId.equals(s.petId) && shinyId.equals(s.shinyId)) {
                        slots.set(i, null);
                    }
                }
            }
            return removed;
        }

        // ===== Slot helpers =====

        /** Make sure the `slots` list is the right length (filled with null for empty slots). */
        public synchronized void normaliseSlots() {
            // Pads with nulls or trims from the end; shrinking slotCount drops pets equipped in
            // the highest slots.
            if (slots == null) slots = new ArrayList<Slot>();
            while (slots.size() < slotCount) slots.add(null);
            while (slots.size() > slotCount) slots.remove(slots.size() - 1);
        }

        /** Find the slot index (0-based) of a pet, or -1 if not equipped. */
        public int findSlotOf(String petId) {
            if (petId == null) return -1;
            for (int i = 0; i < slots.size(); i++) {
                Slot s = slots.get(i);
                if (s != null && petId.equals(s.petId)) return i;
            }
            return -1;
        }

        /** Equip a pet (with chosen colour) into a specific 0-based slot. Returns false if the index is out of range. */
        public synchronized boolean assignToSlot(int index, String petId, String shinyId) {
            // Checked against slotCount before normalising, so a list shorter than slotCount is
            // padded rather than indexed out of bounds.
            if (index < 0 || index >= slotCount) return false;
            normaliseSlots();
            String sid = (shinyId == null) ? "default" : shinyId;
            // If this pet is already in another slot, vacate it.
            int existing = findSlotOf(petId);
            // Same slot: only the colour is changed, so a pet never occupies two slots.
            if (existing == index) {
                slots.get(index).shinyId = sid;
                return true;
            }
            // Moving a pet empties its old slot, whereas assigning to an occupied slot silently
            // replaces the pet already there.
            if (existing >= 0) slots.set(existing, null);
            slots.set(index, new Slot(petId, sid));
            return true;
        }

        /** Clear a slot. Returns true if a pet was actually cleared. */
        public synchronized boolean clearSlot(int index) {
            // Bounded by the list size, not slotCount, so it also works on an entry that has not
            // been normalised.
            if (index < 0 || index >= slots.size()) return false;
            if (slots.get(index) == null) return false;
            slots.set(index, null);
            return true;
        }

        /** All currently equipped slots, filtered of nulls. */
        public List<Slot> occupiedSlots() {
            List<Slot> out = new ArrayList<Slot>();
            for (Slot s : slots) if (s != null) out.add(s);
            return out;
        }
    }

    private final Map<UUID, Entry> entries = new ConcurrentHashMap<UUID, Entry>();
    private final Set<UUID> dirty = ConcurrentHashMap.newKeySet();
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private ScheduledExecutorService executor;

    /** Start the background saver. */
    public synchronized void start() {
        // Calling start again does nothing while a saver is already running.
        if (executor != null) return;
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "NDPets-DataSaver");
            // A daemon thread does not keep the JVM alive; shutdown must still run for the final
            // flush.
            t.setDaemon(true);
            return t;
        });
        // Fixed delay, not fixed rate, so a slow flush never overlaps the next one.
        executor.scheduleWithFixedDelay(this::flush, 5, 5, TimeUnit.SECONDS);
    }

    /** Stop the background saver and flush remaining in-memory data synchronously. */
    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            // Waits at most 2 seconds; the synchronous flush below still writes whatever remains
            // dirty.
            try { executor.awaitTermination(2, TimeUnit.SECONDS); } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            executor = null;
        }
        flush();
        // The cache is emptied after flushing, so entries loaded later start again from disk.
        entries.clear();
        dirty.clear();
    }

    /** Get the cached entry without loading from disk. Null if not loaded. */
    public Entry getEntry(UUID uuid) {
        return entries.get(uuid);
    }

    /** Get-or-create the entry for this UUID, loading from disk the first time. */
    public Entry loadOrCreate(UUID uuid) {
        // The check and the put below are not atomic; two concurrent first loads can create
        // separate entries and keep only the last one.
        Entry existing = entries.get(uuid);
        if (existing != null) return existing;

        File file = fileFor(uuid);
        Entry loaded;
        // fileFor returns null when no server is running; the player then starts with a fresh,
        // unsaved entry.
        if (file != null && file.exists()) {
            try (Reader r = new FileReader(file)) {
                loaded = gson.fromJson(r, Entry.class);
                if (loaded == null) loaded = new Entry();
                if (loaded.unlocks == null) loaded.unlocks = new HashMap<String, Set<String>>();
                if (loaded.slots   == null) loaded.slots   = new ArrayList<Slot>();
            } catch (Exception e) {
                System.err.println("[NDPets] Failed to read pet data for " + uuid + ": " + e);
                // An unreadable file gives empty data; it is kept beside as <uuid>.json.bad so the
                // next flush for this player does not overwrite it.
                file.renameTo(new File(file.getPath() + ".bad"));
                loaded = new Entry();
            }
        } else {
            loaded = new Entry();
        }

        // Migrate older single-pet saves: previous `activeId` becomes the only slot.
        if (loaded.slots.isEmpty() && loaded.activeId != null && !loaded.activeId.isEmpty()
                && PetRegistry.exists(loaded.activeId)) {
            // Migration runs only when no slots are saved and the old pet is still registered;
            // otherwise the legacy pet is discarded.
            loaded.slots.add(new Slot(loaded.activeId,
                    loaded.activeShiny == null ? "default" : loaded.activeShiny));
        }
        // Always strip the legacy fields from the in-memory entry (so a save flush drops them).
        loaded.activeId = null;
        loaded.activeShiny = null;

        // Slot count: 0/missing on a fresh or pre-slot player means "use the configured
        // default". Existing players with a persisted value (≥1) keep theirs, capped at MAX_SLOTS.
        if (loaded.slotCount <= 0) {
            // Fresh players get startSlots, clamped to 1..MAX_SLOTS in case the config was changed
            // after loading.
            loaded.slotCount = Math.max(1, Math.min(PetsConfig.MAX_SLOTS, PetsConfig.startSlots));
        } else if (loaded.slotCount > PetsConfig.MAX_SLOTS) {
            loaded.slotCount = PetsConfig.MAX_SLOTS;
        }
        // Must follow the slotCount fix, because normaliseSlots pads or trims to slotCount.
        loaded.normaliseSlots();

        entries.put(uuid, loaded);
        return loaded;
    }

    /** Marks the entry as dirty so the background saver picks it up. */
    public void markDirty(UUID uuid) {
        // Only queues the UUID; the entry must already be in the cache, or flushOne skips it.
        dirty.add(uuid);
    }

    /** Write an in-memory entry to disk, then forget it. */
    public void unload(UUID uuid) {
        // Writes even when the entry is not dirty; a pending dirty mark is left and becomes a
        // no-op once the entry is gone. An entry whose write failed stays, marked dirty.
        if (flushOne(uuid)) entries.remove(uuid);
    }

    /** Force a synchronous save for a single player. */
    public void saveNow(UUID uuid) {
        if (flushOne(uuid)) dirty.remove(uuid);
    }

    /**
     * Resolve a username to a UUID. Returns the online player's UUID if currently
     * connected; otherwise consults the server's {@code PlayerProfileCache} so
     * players who have joined this server before can still be targeted.
     */
    public static UUID resolveUuidByName(String name) {
        // Online players are matched case-insensitively; the cache lookup below is used only when
        // none matches.
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null || name == null) return null;
        for (Object o : server.func_71203_ab().field_72404_b) {
            if (!(o instanceof EntityPlayer)) continue;
            EntityPlayer p = (EntityPlayer) o;
            if (p.func_70005_c_().equalsIgnoreCase(name)) return p.func_110124_au();
        }
        // Fall back to vanilla's persistent profile cache.
        try {
            PlayerProfileCache cache = server.func_152358_ax();
            if (cache == null) return null;
            GameProfile gp = cache.func_152655_a(name);
            if (gp == null || gp.getId() == null) return null;
            return gp.getId();
        } catch (Throwable t) {
            return null;
        }
    }

    private void flush() {
        if (dirty.isEmpty()) return;
        // Snapshot and clear before writing; a markDirty during the write, or a failed write,
        // re-queues the player for the next cycle.
        List<UUID> toSave = new ArrayList<UUID>(dirty);
        dirty.clear();
        for (UUID uuid : toSave) {
            flushOne(uuid);
        }
    }

    /** False if the write failed; the player is then marked dirty again. */
    private boolean flushOne(UUID uuid) {
        Entry entry = entries.get(uuid);
        if (entry == null) return true;
        File file = fileFor(uuid);
        if (file == null) return true;
        // Holding the entry keeps the server thread's changes out of the write, and a second
        // writer of this player waits for the first.
        synchronized (entry) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                // Written to a temporary file, then moved over the old one, so a crash mid-write
                // never leaves a truncated JSON.
                File tmp = new File(file.getPath() + ".tmp");
                try (Writer w = new FileWriter(tmp)) {
                    gson.toJson(entry, w);
                }
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
                return true;
            } catch (Exception e) {
                System.err.println("[NDPets] Failed to save pet data for " + uuid + ": " + e);
                dirty.add(uuid);
                return false;
            }
        }
    }

    private File fileFor(UUID uuid) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null) return null;
        try {
            // The overworld's save directory is the world root.
            File worldRoot = server.field_71305_c[0].func_72860_G().func_75765_b();
            File dir = new File(worldRoot, "playerdata/GarriTec");
            return new File(dir, uuid.toString() + ".json");
        } catch (Exception e) {
            // Falls back to a path relative to the working directory when the world is not
            // available.
            File dir = new File("playerdata/GarriTec");
            return new File(dir, uuid.toString() + ".json");
        }
    }
}
