// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity's AI tasks in priority order. Each tick a running task that should not continue is
 * reset, an idle task that should execute starts (unless a running task of higher priority shares a
 * mutex bit with it), and every running task is updated.
 */
public class EntityAITasks {
    private static final class Entry {
        final int priority; final EntityAIBase task; boolean running;
        Entry(int priority, EntityAIBase task) { this.priority = priority; this.task = task; }
    }

    private final List<Entry> entries = new ArrayList<Entry>();

    public void func_75776_a(int priority, EntityAIBase task) {
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) i++;
        entries.add(i, new Entry(priority, task));
    }

    public void onUpdateTasks() {
        for (Entry e : entries) {
            if (e.running && !e.task.func_75253_b()) {
                e.task.func_75251_c();
                e.running = false;
            } else if (!e.running && !blocked(e) && e.task.func_75250_a()) {
                e.task.func_75249_e();
                e.running = true;
            }
        }
        for (Entry e : entries) if (e.running) e.task.func_75246_d();
    }

    private boolean blocked(Entry e) {
        for (Entry o : entries) {
            // Equal priority never blocks here and a running lower-priority task is never
            // interrupted, unlike vanilla.
            if (o != e && o.running && o.priority < e.priority && (o.task.getMutexBits() & e.task.getMutexBits()) != 0) return true;
        }
        return false;
    }
}
