/*
 * Registered first on the channel for the client side, so its id is 0. It carries no bytes, so its
 * arrival alone is the signal.
 */
package garritec.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import garritec.client.ClientGuiOpener;

import io.netty.buffer.ByteBuf;

/** Server to client, no payload: the client runs ClientGuiOpener.openPetMenu(). */
public class PacketOpenMenu implements IMessage {

	public PacketOpenMenu() {}

	@Override public void fromBytes(ByteBuf buf) {}
	@Override public void toBytes(ByteBuf buf) {}

	public static class Handler implements IMessageHandler<PacketOpenMenu, IMessage> {
		@Override
		public IMessage onMessage(PacketOpenMenu message, MessageContext ctx) {
			ClientGuiOpener.openPetMenu();
			// Returning null sends no answer back to the server.
			return null;
		}
	}
}
