package garritec.handler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import garritec.core.PetTracker;

/**
 * Server-side tick driver:
 * <ul>
 *   <li>Every tick: drain the deferred-spawn queue populated by
 *       {@link PlayerConnectionHandler}.</li>
 *   <li>Once per second: {@link PetTracker#ensurePets}.</li>
 *   <li>Once per second: the chat-lines heartbeat.</li>
 * </ul>
 */
public class ServerTickHandler {

    private static final int ENSURE_INTERVAL = 20;
    private static final int CHAT_TICK_INTERVAL = 20;

    private int ensureCounter = 0;
    private int chatCounter = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both START and END phases, so without this filter everything
        // below would run twice per tick.
        if (event.phase != TickEvent.Phase.END) return;

        PetTracker.get().tickDeferredSpawns();

        // Both counters belong to this handler instance and count separately. At 20 ticks per
        // second, 20 means once a second.
        if (++ensureCounter >= ENSURE_INTERVAL) {
            ensureCounter = 0;
            PetTracker.get().ensurePets();
        }

        // Chat-lines heartbeat, once per second.
        if (++chatCounter >= CHAT_TICK_INTERVAL) {
            chatCounter = 0;
            ChatLinesHandler.get().tick();
        }
    }
}
