package garritec.handler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.util.List;

import garritec.config.ChancesConfig;
import garritec.core.DevUuids;
import garritec.core.PetData;
import garritec.core.PetRegistry;
import garritec.core.PetTracker;
import garritec.core.ShinyColor;
import garritec.entity.EntityPet;
import garritec.network.NetworkHandler;
import garritec.network.PacketSyncChances;
import garritec.network.PacketSyncUnlocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * World joins, logins, logouts and respawns.
 *
 * <ul>
 *   <li>On join world: apply dev auto-unlocks.</li>
 *   <li>On login: load save, push unlocks and chances, spawn the active pets.</li>
 *   <li>On respawn: re-spawn the pets after 10 ticks.</li>
 *   <li>On logout: cancel pending spawns, despawn, unload.</li>
 * </ul>
 */
public class PlayerConnectionHandler {

    /**
     * Delay in ticks before retrying a login spawn that produced no pets: 30 ticks is 1.5 s at 20
     * ticks per second.
     */
    private static final int LOGIN_SPAWN_DELAY = 30;

    /**
     * Pets unlocked automatically (with every shiny) for dev players when
     * they join a world.
     */
    private static final String[] AUTO_UNLOCK_PETS = {
        "chicken",
        "platypus"
    };

    /**
     * Applies the dev auto-unlocks when a dev player's entity joins a server
     * world, re-syncing the unlocks to the client if anything changed.
     */
    @SubscribeEvent
    public void onJoinWorld(EntityJoinWorldEvent event) {
        // Only the server world applies unlocks; the client copy of the player joins too and must
        // be skipped.
        if (event.world == null || event.world.field_72995_K) return;
        if (!(event.entity instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.entity;

        // This event fires on every world join, including dimension changes, so the unlock pass
        // repeats; it only re-syncs when something new was unlocked.
        if (!DevUuids.is(player)) return;

        // The data manager must be started before loadOrCreate is called, because this event can
        // arrive before the login handler runs.
        PetData.get().start();
        PetData.Entry entry = PetData.get().loadOrCreate(player.func_110124_au());
        if (applyAutoUnlocks(player, entry)) {
            NetworkHandler.sendTo(new PacketSyncUnlocks(entry), player);
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        // Make sure the manager is started.
        PetData.get().start();
        // Loads or creates the entry before anything is sent, so both sync packets below describe
        // saved state.
        PetData.Entry entry = PetData.get().loadOrCreate(player.func_110124_au());

        // Unlocks and chances are pushed on every login, even when no pet will be spawned.
        NetworkHandler.sendTo(new PacketSyncUnlocks(entry), player);
        NetworkHandler.sendTo(
                new PacketSyncChances(
                        ChancesConfig.get()), player);

        // Only spawn when visible and at least one slot holds a pet; if nothing
        // could be spawned yet, retry after a delay.
        int occupied = entry.occupiedSlots().size();
        // A hidden player or one with no occupied slot gets no spawn and no retry.
        if (entry.visible && occupied > 0) {
            List<EntityPet> spawned =
                    PetTracker.get().spawnForPlayer(player);
            if (spawned.isEmpty()) {
                // An empty result, for example when the world is not ready yet, is retried once
                // through the deferred queue drained by ServerTickHandler.
                PetTracker.get().scheduleSpawn(player.func_110124_au(), LOGIN_SPAWN_DELAY);
            }
        }
    }

    /**
     * Applies {@link #AUTO_UNLOCK_PETS} to the entry and marks it dirty if
     * anything changed. Returns {@code true} when the entry was modified
     * (so the caller can re-sync to the client).
     */
    private static boolean applyAutoUnlocks(EntityPlayerMP player,
                                            PetData.Entry entry) {
        // Auto-unlock runs only for dev UUIDs and covers the default variant
        // plus every shiny of each listed pet.
        if (!DevUuids.is(player)) return false;

        // The entry is marked dirty once after the loop rather than per unlock, and only when at
        // least one unlock was new.
        boolean dirty = false;
        for (String petId : AUTO_UNLOCK_PETS) {
            // Ids missing from PetRegistry are skipped, so removing a pet from the catalog does
            // not break this list.
            if (!PetRegistry.exists(petId)) continue;
            // unlock returns true only for a newly added pair, so repeated joins leave dirty
            // false.
            if (entry.unlock(petId, "default")) dirty = true;
            for (ShinyColor c
                    : ShinyColor.values()) {
                if (c == ShinyColor.DEFAULT) continue;
                if (entry.unlock(petId, c.id)) dirty = true;
            }
        }
        if (dirty) {
            PetData.get().markDirty(player.func_110124_au());
        }
        return dirty;
    }

    /**
     * Order matters: cancel the queued spawn first so it cannot recreate pets for a player who has
     * left. Then despawn, and unload the data last.
     */
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        EntityPlayer player = event.player;
        if (player == null) return;
        PetTracker.get().cancelDeferredSpawn(player.func_110124_au());
        PetTracker.get().despawn(player.func_110124_au());
        PetData.get().unload(player.func_110124_au());
    }

    /**
     * Cancels any pending spawn and re-spawns the player's pets 10 ticks
     * after the respawn.
     */
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        // Cancelling before scheduling leaves one pending spawn, 10 ticks out, even if a login
        // retry was still queued.
        PetTracker.get().cancelDeferredSpawn(player.func_110124_au());
        PetTracker.get().scheduleSpawn(player.func_110124_au(), 10);
    }
}
