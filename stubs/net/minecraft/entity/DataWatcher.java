// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

/** Indexed values of an entity that the game keeps in step between server and client. */
public class DataWatcher {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public DataWatcher(Entity owner) {}

    public void func_75682_a(int id, Object value) {
        // The game also rejects ids over 31 and unknown types.
        if (values.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        values.put(id, value);
    }

    public void func_75692_b(int id, Object value) {
        if (!values.containsKey(id)) throw new IllegalArgumentException("No watched value with id " + id);
        values.put(id, value);
    }

    public String func_75681_e(int id) { return (String) values.get(id); }
    public byte func_75683_a(int id) { return (Byte) values.get(id); }
}
