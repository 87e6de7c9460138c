// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

/** Posted on FML's bus, once at the START and once at the END of each tick. */
public class TickEvent extends Event {
    public enum Phase { START, END }

    public final Phase phase;

    private TickEvent(Phase phase) { this.phase = phase; }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) { super(phase); }
    }
}
