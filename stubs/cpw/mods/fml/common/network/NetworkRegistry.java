// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.Map;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public class NetworkRegistry {
    public static final NetworkRegistry INSTANCE = new NetworkRegistry();

    /** Registered GUI handlers by mod instance. */
    public final Map<Object, IGuiHandler> guiHandlers = new HashMap<Object, IGuiHandler>();

    public SimpleNetworkWrapper newSimpleChannel(String name) { return new SimpleNetworkWrapper(name); }

    public void registerGuiHandler(Object mod, IGuiHandler handler) { guiHandlers.put(mod, handler); }
}
