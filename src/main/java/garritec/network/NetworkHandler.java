package garritec.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import garritec.GarriTec;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * The mod's one network channel. init() registers every packet with its handler and the side that
 * receives it; it runs in preInit, before any player connects.
 */
public class NetworkHandler {

	private static SimpleNetworkWrapper channel;

	public static void init() {
		// Named by the mod id; both sides open the channel under this name.
		channel = NetworkRegistry.INSTANCE.newSimpleChannel(GarriTec.MODID);
		// Discriminators follow call order, 0 for PacketOpenMenu to 7 for PacketSelectPet. Both
		// ends must register the same list in the same order.
		int id = 0;
		// Server to client.
		channel.registerMessage(PacketOpenMenu.Handler.class, PacketOpenMenu.class, id++, Side.CLIENT);
		channel.registerMessage(PacketOpenExport.Handler.class, PacketOpenExport.class, id++, Side.CLIENT);
		channel.registerMessage(PacketOpenSpinGui.Handler.class, PacketOpenSpinGui.class, id++, Side.CLIENT);
		channel.registerMessage(PacketSyncUnlocks.Handler.class, PacketSyncUnlocks.class, id++, Side.CLIENT);
		channel.registerMessage(PacketSyncChances.Handler.class, PacketSyncChances.class, id++, Side.CLIENT);
		channel.registerMessage(PacketChatBubble.Handler.class, PacketChatBubble.class, id++, Side.CLIENT);
		// Client to server.
		channel.registerMessage(PacketRequestSync.Handler.class, PacketRequestSync.class, id++, Side.SERVER);
		channel.registerMessage(PacketSelectPet.Handler.class, PacketSelectPet.class, id++, Side.SERVER);
	}

	public static void sendTo(IMessage message, EntityPlayerMP player) {
		// channel is null until init() runs, so sending earlier throws NullPointerException.
		channel.sendTo(message, player);
	}

	public static void sendToServer(IMessage message) {
		channel.sendToServer(message);
	}
}
