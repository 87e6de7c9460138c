package garritec.config;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * Misc server-wide pet settings (Forge Configuration file under {@code config/GarriTec/settings.cfg}).
 * Re-read on {@code /petadmin reload}.
 */
public class PetsConfig {

    /** Hard cap on how many active pets a player may have at once. */
    public static final int MAX_SLOTS = 6;

    /** Probability per second (per active pet) of the pet speaking a chat line. ~0.0167 ≈ 1 line per minute. */
    public static double speakChancePerSecond = 1.0 / 60.0;

    /** Cooldown in ticks between consecutive chat lines from the same pet entity. */
    public static int speakCooldownTicks = 200; // 10s

    /**
     * Number of active-pet slots a brand-new player starts with (range 1..MAX_SLOTS).
     */
    public static int startSlots = 1;

    private static Configuration cfg;

    private static File configFile() {
        File dir = new File("config/GarriTec");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "settings.cfg");
    }

    public static void load() {
        // A fresh Configuration is built on each call, so reload always re-reads the file from
        // disk.
        cfg = new Configuration(configFile());
        try {
            cfg.load();
            speakChancePerSecond = cfg.get("chat", "speakChancePerSecond", 1.0 / 60.0,
                    "Probability per second per pet of speaking a chat line. ~1 line per minute by default.").getDouble();
            speakCooldownTicks = cfg.get("chat", "speakCooldownTicks", 200,
                    "Minimum ticks between two lines from the same pet.").getInt();
            // The min and max passed here only bound the entry in the file; the explicit checks
            // below enforce the range on the value that is actually used.
            startSlots = cfg.get("slots", "startSlots", 1,
                    "Active-pet slots a new player starts with. Clamped to [1.." + MAX_SLOTS + "]. " +
                    "Players can be granted more slots later via /petadmin slots.",
                    1, MAX_SLOTS).getInt();
            if (startSlots < 1) startSlots = 1;
            if (startSlots > MAX_SLOTS) startSlots = MAX_SLOTS;
        } finally {
            // Runs in finally so keys missing from the file are written out with their defaults
            // even if reading a value throws.
            if (cfg.hasChanged()) cfg.save();
        }
    }

    public static void reload() {
        load();
    }
}
