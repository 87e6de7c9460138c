// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Hands each posted event to every registered @SubscribeEvent method whose parameter type matches. */
public class EventBus {
    private final List<Object[]> listeners = new ArrayList<Object[]>(); // {target, method}

    /**
     * A second register of the same object adds its methods again; FML ignores it.
     */
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                listeners.add(new Object[]{target, m});
            }
        }
    }

    /** Returns false: no event of the stand-in is ever cancelled. */
    public boolean post(Event event) {
        for (Object[] l : new ArrayList<Object[]>(listeners)) {
            Method m = (Method) l[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(l[0], event);
            } catch (InvocationTargetException e) {
                Throwable c = e.getCause();
                if (c instanceof RuntimeException) throw (RuntimeException) c;
                if (c instanceof Error) throw (Error) c;
                throw new RuntimeException(c);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
