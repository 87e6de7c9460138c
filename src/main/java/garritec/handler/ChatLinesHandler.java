package garritec.handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import garritec.config.PetsConfig;
import garritec.core.PetData;
import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.PetTracker;
import garritec.entity.EntityPet;
import garritec.network.NetworkHandler;
import garritec.network.PacketChatBubble;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/** Loads pet chat lines and sends chat bubbles for active pets. */
public class ChatLinesHandler {

    /**
     * Single shared instance, created at class load.
     */
    public static ChatLinesHandler get() { return INSTANCE; }

    /** Number of tick() calls so far. */
    private long tickCounter = 0;

    /**
     * For every online player with voices enabled, each active pet rolls to speak a line
     * (subject to its cooldown) and the line is sent to the owner as a PacketChatBubble.
     */
    public void tick() {
        tickCounter++;
        MinecraftServer server = MinecraftServer.func_71276_C();
        // Returns early when no server is running.
        if (server == null) return;

        // Keep the cooldown map bounded: evict entity ids that no longer have a live pet. Without this
        // every spawned entity id would accumulate in a long-running server.
        if (tickCounter % 200L == 0) {
            // Runs every 200 calls; removing ids of despawned pets keeps this map from growing
            // without end.
            lastSpeakByEntity.keySet().retainAll(liveEntityIds(server));
        }

        for (Object o : server.func_71203_ab().field_72404_b) {
            if (!(o instanceof EntityPlayerMP)) continue;
            EntityPlayerMP player = (EntityPlayerMP) o;

            // Per-owner voice toggle — only skips if explicitly disabled.
            PetData.Entry entry = PetData.get().getEntry(player.func_110124_au());
            // A missing entry counts as enabled; only an entry with voices turned off is skipped.
            if (entry != null && !entry.voiceEnabled) continue;

            // getActiveAll — with multiple simultaneous companions we speak for EVERY one
            // that passes the roll + cooldown, not just the topmost follower.
            for (EntityPet pet : PetTracker.get().getActiveAll(player.func_110124_au())) {
                PetDefinition def = PetRegistry.get(pet.getPetId());
                if (def == null) continue;
                Long last = lastSpeakByEntity.get(pet.func_145782_y());
                // Timestamps are stored as tickCounter*20, so the cooldown compares that scaled
                // value against speakCooldownTicks.
                if (last != null && (tickCounter * 20L - last) < PetsConfig.speakCooldownTicks) continue;
                // The roll is made once per tick() call against a value named per second; a higher
                // chance value means a pet speaks more often.
                if (rand.nextDouble() >= PetsConfig.speakChancePerSecond) continue;

                String line = pickLine(def.id);
                if (line == null) continue;
                // Every "<owner>" placeholder is replaced with the receiving player's name.
                line = line.replace("<owner>", player.func_70005_c_());

                // 4 ticks per character, kept between 60 and 160; a 25-character line shows for
                // 100 ticks.
                int duration = Math.max(60, Math.min(160, line.length() * 4)); // ~4 ticks per char, clamp 3–8s
                NetworkHandler.sendTo(new PacketChatBubble(pet.func_145782_y(), line, duration), player);
                // The cooldown starts only when a line is actually sent; a failed roll or empty
                // pool does not reset it.
                lastSpeakByEntity.put(pet.func_145782_y(), tickCounter * 20L);
            }
        }
    }

    /** Collects the entity ids of every pet currently spawned for any player. Used to prune the cooldown map. */
    private Set<Integer> liveEntityIds(MinecraftServer server) {
        Set<Integer> ids = new HashSet<Integer>();
        for (Object o : server.func_71203_ab().field_72404_b) {
            if (!(o instanceof EntityPlayerMP)) continue;
            for (EntityPet p : PetTracker.get().getActiveAll(((EntityPlayerMP) o).func_110124_au())) ids.add(p.func_145782_y());
        }
        return ids;
    }

    // ---- state ----

    private final Random rand = new Random();

    /** Reads and writes the line files. */
    private final Gson gson = new Gson();

    private List<String> globalLines = new ArrayList<String>();
    /** Per-pet line pool. Missing entry falls back to globalLines. */
    private final Map<String, List<String>> petLines = new HashMap<String, List<String>>();

    /** Remembers last-spoken tick per *entity id* so two duplicate pets for one owner don't share a cooldown. */
    private final Map<Integer, Long> lastSpeakByEntity = new HashMap<Integer, Long>();

    /**
     * Declared after the fields but still built after their static order; all instance fields
     * initialise inside this constructor call.
     */
    private static final ChatLinesHandler INSTANCE = new ChatLinesHandler();

    /**
     * Read global + per-pet chat lines from NDP config directory. Seeds defaults on first launch.
     */
    public void load() {
        globalLines = readList(globalFile());
        // An empty or unreadable global file is replaced with the defaults and written back.
        if (globalLines.isEmpty()) {
            globalLines = defaultGlobalLines();
            writeList(globalFile(), globalLines);
        }

        petLines.clear();
        File linesDir = perPetDir();
        // First-launch seeding: copy every BUNDLED_DEFAULTS entry (the JAR's own copy of the
        // pet chat-line defaults) into config/GarriTec/lines/.
        if (!linesDir.exists()) {
            linesDir.mkdirs();
            extractDefaultPetLines(linesDir);
        }
        // Load whatever config files exist, including any user additions.
        if (linesDir.isDirectory()) {
            File[] files = linesDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.getName().endsWith(".json")) continue;
                    // The file name minus ".json" is the pet id key, e.g. "kurama.json" gives
                    // "kurama".
                    String petId = f.getName().substring(0, f.getName().length() - 5);
                    petLines.put(petId, readList(f));
                }
            }
        }
    }

    /**
     * Default chat-line files bundled in assets/ndpets/default_lines/.
     */
    private static final String[] BUNDLED_DEFAULTS = {
        "akamaru.json", "bull.json", "chameleon.json", "chicken.json",
        "chomei.json", "crab.json", "ender_shinobi.json", "enma.json",
        "gamabunta.json", "gamakichi.json", "gyuki.json", "illusion_wolf.json",
        "isobu.json", "katsuyu.json", "kokuo.json", "kurama.json",
        "manda.json", "matatabi.json", "pakkun.json", "panda.json",
        "platypus.json", "saiken.json", "shiba.json", "shukaku.json",
        "snake.json", "son_goku.json", "storm_hound.json", "turtle.json"
    };

    /** Extract BUNDLED_DEFAULTS chat-line files into a directory. */
    private void extractDefaultPetLines(File destDir) {
        int written = 0;
        for (String name : BUNDLED_DEFAULTS) {
            try (InputStream in = ChatLinesHandler.class
                    .getResourceAsStream("/assets/ndpets/default_lines/" + name)) {
                // Resources missing from the jar are skipped silently and not counted.
                if (in == null) continue;
                File out = new File(destDir, name);
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[4096]; int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
                written++;
            } catch (Exception e) {
                System.err.println("[NDPets] Failed to extract default chat lines '" + name + "': " + e);
            }
        }
        System.out.println("[NDPets] Seeded " + written + " default chat-line files into " + destDir);
    }

    // ---- selection

    private String pickLine(String petId) {
        List<String> pool = petLines.get(petId);
        boolean hasPet = pool != null && !pool.isEmpty();
        boolean hasGlobal = !globalLines.isEmpty();
        if (!hasPet && !hasGlobal) return null;
        List<String> src;
        if (hasPet && hasGlobal) {
            // 50/50 pet-specific vs global — keeps default pool active alongside per-pet lines.
            src = rand.nextBoolean() ? pool : globalLines;
        } else {
            src = hasPet ? pool : globalLines;
        }
        return src.get(rand.nextInt(src.size()));
    }

    // ---- file io

    private File globalFile() {
        return new File(configDir(), "lines_global.json");
    }
    private File perPetDir() {
        return new File(configDir(), "lines");
    }
    private File configDir() {
        // The path is relative to the working directory, and it is created on every lookup if
        // missing.
        File dir = new File("config/GarriTec");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    private List<String> readList(File f) {
        if (!f.exists()) return new ArrayList<String>();
        Type t = new TypeToken<List<String>>(){}.getType();
        try (Reader r = new FileReader(f)) {
            List<String> list = gson.fromJson(r, t);
            // Gson returns null for an empty file; that and any read error both give an empty
            // list.
            return list != null ? list : new ArrayList<String>();
        } catch (Exception e) {
            System.err.println("[NDPets] Failed to read " + f + ": " + e);
            return new ArrayList<String>();
        }
    }

    private void writeList(File f, List<String> list) {
        try {
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (Writer w = new FileWriter(f)) { gson.toJson(list, w); }
        } catch (Exception e) {
            System.err.println("[NDPets] Failed to write " + f + ": " + e);
        }
    }

    private List<String> defaultGlobalLines() {
        return new ArrayList<String>(Arrays.asList(
            "Hi <owner>! What are we doing today?",
            "I'll always follow you, <owner>!",
            "Don't leave me behind, <owner>~",
            "I'm getting hungry... just kidding!",
            "<owner>, the wind feels nice today.",
            "Wherever you go, I go.",
            "Look at those clouds!",
            "Did you see that? I almost tripped.",
            "I'm so glad you picked me, <owner>."
        ));
    }
}
