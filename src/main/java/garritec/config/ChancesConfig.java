package garritec.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import garritec.core.PetRegistry;
import garritec.core.ShinyColor;

/**
 * Loads and holds the roll weights, stored as JSON in
 * {@code config/GarriTec/chances.json}.
 *
 * Two independent axes:
 *
 *   - petWeights[petId]   -> relative weight for selecting WHICH pet is rolled.
 *   - colorWeights[color] -> relative weight for selecting the COLOUR tier.
 *
 *   - shinyChance: probability that a roll lands a shiny (otherwise default).
 *   - shinyPityPerRoll: pity increment per roll, in [0..1].
 *
 * Missing pets and colours are filled with defaults and the file is rewritten on load.
 */
public class ChancesConfig {

    /** Pet id -> relative weight (negative values count as 0). */
    public Map<String, Integer> petWeights = new LinkedHashMap<String, Integer>();

    /** Probability that a roll lands on a shiny pet vs the default. */
    public double shinyChance = 0.10;

    /** Colour id -> relative weight (0..N). */
    public Map<String, Integer> colorWeights = new LinkedHashMap<String, Integer>();

    /** Pity increment per roll. Range 0.0 - 1.0. */
    public double shinyPityPerRoll = 0.02;

    /** When true, the mixed shiny roll can yield colours of pets you don't already own. */
    public boolean mixedShinyAllowsUnownedPets = true;

    /** When true, dedicated shiny rolls can yield unowned pets. */
    public boolean dedicatedShinyAllowsUnownedPets = true;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ChancesConfig INSTANCE;

    public static ChancesConfig get() {
        // Lazily created on first access without synchronization; two threads calling at once may
        // each load, and the last assignment wins.
        if (INSTANCE == null) INSTANCE = loadOrCreate();
        return INSTANCE;
    }

    /**
     * Replaces the instance outright, so callers holding the old reference keep the old weights.
     */
    public static void reload() {
        INSTANCE = loadOrCreate();
    }

    private static File configFile() {
        File dir = new File("config/GarriTec");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "chances.json");
    }

    /**
     * Always rewrites the file after loading, so unknown JSON keys are dropped and defaults for
     * new pets or colours appear on disk.
     */
    private static ChancesConfig loadOrCreate() {
        File f = configFile();
        ChancesConfig cfg;
        if (f.exists()) {
            try (Reader r = new FileReader(f)) {
                cfg = GSON.fromJson(r, ChancesConfig.class);
                // Gson returns null for an empty file; treat that the same as a missing file.
                if (cfg == null) cfg = new ChancesConfig();
            } catch (Exception e) {
                System.err.println("[NDPets] Failed to read chances.json: " + e);
                // A malformed file falls back to defaults, and the save below then overwrites the
                // broken file.
                cfg = new ChancesConfig();
            }
        } else {
            cfg = new ChancesConfig();
        }
        cfg.fillDefaults();
        cfg.save();
        return cfg;
    }

    private void fillDefaults() {
        // Gson sets a map to null when the JSON holds an explicit null, so both maps are rebuilt
        // here.
        if (petWeights == null) petWeights = new LinkedHashMap<String, Integer>();
        if (colorWeights == null) colorWeights = new LinkedHashMap<String, Integer>();

        // Default pet weights = 100 each (uniform). Admins can re-balance.
        for (String id : PetRegistry.map().keySet()) {
            // Only missing ids are added; existing entries, including pets no longer registered,
            // are kept.
            if (!petWeights.containsKey(id)) petWeights.put(id, 100);
        }

        // Default colour weights by colour order; colours beyond the list get 10.
        int[] defaults = { 0, 30, 30, 20, 15, 10 };
        // Defaults follow ShinyColor declaration order: the first colour gets 0, the sixth gets
        // 10, and the seventh onward get 10 as well.
        int i = 0;
        for (ShinyColor c : ShinyColor.values()) {
            if (!colorWeights.containsKey(c.id)) {
                colorWeights.put(c.id, i < defaults.length ? defaults[i] : 10);
            }
            i++;
        }

        // Out-of-range values are reset to the built-in defaults rather than clamped, so 1.5
        // becomes 0.10, not 1.0.
        if (shinyChance < 0.0 || shinyChance > 1.0) shinyChance = 0.10;
        if (shinyPityPerRoll < 0.0 || shinyPityPerRoll > 1.0) shinyPityPerRoll = 0.02;
    }

    public void save() {
        try (Writer w = new FileWriter(configFile())) {
            GSON.toJson(this, w);
        } catch (Exception e) {
            System.err.println("[NDPets] Failed to write chances.json: " + e);
        }
    }

    /**
     * Unknown ids and negative weights both yield 0, so such pets can never be picked by a
     * weighted roll.
     */
    public int weightFor(String petId) {
        Integer v = petWeights.get(petId);
        return v == null ? 0 : Math.max(0, v);
    }

    public int colorWeightFor(String colorId) {
        Integer v = colorWeights.get(colorId);
        return v == null ? 0 : Math.max(0, v);
    }
}
