/*
 * Registered second on the channel for the client side, so its id is 1. It carries no bytes, so
 * its arrival alone is the signal.
 */
package garritec.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import garritec.client.ClientGuiOpener;

import io.netty.buffer.ByteBuf;

/** Server to client, no payload: the client runs ClientGuiOpener.openExportGui(). */
public class PacketOpenExport implements IMessage {

	public PacketOpenExport() {}

	@Override public void fromBytes(ByteBuf buf) {}
	@Override public void toBytes(ByteBuf buf) {}

	public static class Handler implements IMessageHandler<PacketOpenExport, IMessage> {
		@Override
		public IMessage onMessage(PacketOpenExport message, MessageContext ctx) {
			ClientGuiOpener.openExportGui();
			// Returning null sends no answer back to the server.
			return null;
		}
	}
}
