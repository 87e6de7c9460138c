// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityRegistry {
    /** Registered entity classes by name. */
    public static final Map<String, Class<?>> ENTITIES = new LinkedHashMap<String, Class<?>>();

    public static void registerModEntity(Class<?> entityClass, String name, int id, Object mod,
                                         int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        // Keeps only name and class; other arguments are ignored.
        ENTITIES.put(name, entityClass);
    }
}
