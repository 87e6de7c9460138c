/*
 * The server takes the sender from the connection's server handler, loads or creates its entry by
 * UUID, and sends a PacketSyncUnlocks built from it to that player alone. Registered seventh on
 * the channel for the server side, with id 6.
 */
package garritec.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import garritec.core.PetData;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

/** Client to server, no payload: the server answers with PacketSyncUnlocks of the sender's entry. */
public class PacketRequestSync implements IMessage {

	public PacketRequestSync() {}

	@Override public void fromBytes(ByteBuf buf) {}
	@Override public void toBytes(ByteBuf buf) {}

	public static class Handler implements IMessageHandler<PacketRequestSync, IMessage> {
		@Override
		public IMessage onMessage(PacketRequestSync message, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			PetData.Entry entry = PetData.get().loadOrCreate(player.func_110124_au());
			// The reply goes out through NetworkHandler.sendTo rather than as the return value,
			// which stays null.
			NetworkHandler.sendTo(new PacketSyncUnlocks(entry), player);
			return null;
		}
	}
}
