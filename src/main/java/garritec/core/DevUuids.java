package garritec.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Hardcoded UUIDs of developer accounts.
 *
 * To add a new dev, append to {@link #UUIDS}. Lookups are constructed once.
 */
public final class DevUuids {

    /**
     * Immutable after class initialisation, so all() may hand the set out directly.
     */
    private static final Set<UUID> UUIDS;

    static {
        Set<UUID> set = new HashSet<UUID>(Arrays.asList(
            UUID.fromString("98174b4c-750e-49a4-a3b6-8764f72f2314"),
            UUID.fromString("1ba20137-5331-4366-9d86-7d26930e455f")
        ));
        UUIDS = Collections.unmodifiableSet(set);
    }

    private DevUuids() {}

    public static Set<UUID> all() { return UUIDS; }

    /**
     * Null is never a dev, which lets callers pass unresolved UUIDs without checking first.
     */
    public static boolean is(UUID uuid) {
        return uuid != null && UUIDS.contains(uuid);
    }

    public static boolean is(EntityPlayer player) {
        return player != null && is(player.func_110124_au());
    }
}
