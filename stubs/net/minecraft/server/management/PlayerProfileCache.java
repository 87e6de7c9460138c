// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.server.management;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

/** Every player that has joined, by name, kept in a JSON file so it outlives a restart. */
public class PlayerProfileCache {
    private final File file;
    private final Gson gson = new Gson();
    private Map<String, String> byName = new LinkedHashMap<String, String>();

    public PlayerProfileCache(File file) {
        this.file = file;
        if (!file.exists()) return;
        try (Reader r = new FileReader(file)) {
            Map<String, String> read = gson.fromJson(r, new TypeToken<Map<String, String>>(){}.getType());
            if (read != null) byName = read;
        } catch (Exception e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    public void addEntry(GameProfile profile) {
        byName.put(profile.getName(), profile.getId().toString());
        try (Writer w = new FileWriter(file)) {
            gson.toJson(byName, w);
        } catch (Exception e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }

    /** The profile of that name (any case), or null. */
    public GameProfile func_152655_a(String name) {
        for (Map.Entry<String, String> e : byName.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return new GameProfile(UUID.fromString(e.getValue()), e.getKey());
        }
        // Unknown names give null here; vanilla asks the profile service before giving up.
        return null;
    }
}
