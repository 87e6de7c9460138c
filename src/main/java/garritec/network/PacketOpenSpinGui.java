/*
 * Writes and reads in the same order: pet id, shiny id, the pool size as an int, then that many
 * strings. Registered third on the channel for the client side, with id 2, and its handler passes
 * all three fields to ClientGuiOpener.openSpinGui.
 */
package garritec.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.util.ArrayList;
import java.util.List;

import garritec.client.ClientGuiOpener;

import io.netty.buffer.ByteBuf;

/** Server to client: the rolled pet and colour, and the "petId:shinyId" pool the spin cycles through. */
public class PacketOpenSpinGui implements IMessage {

	public String petId = "";
	public String shinyId = "default";
	public List<String> pool = new ArrayList<String>();

	public PacketOpenSpinGui() {}

	public PacketOpenSpinGui(String petId, String shinyId, List<String> pool) {
		this.petId = petId;
		this.shinyId = shinyId;
		// The list is stored as given, so any change made to it before sending changes what
		// toBytes writes.
		this.pool = pool;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, petId);
		ByteBufUtils.writeUTF8String(buf, shinyId);
		// The count comes first so fromBytes knows how many strings to read: a pool of "a:default"
		// and "b:red" writes 2, then both strings.
		buf.writeInt(pool.size());
		for (String s : pool) ByteBufUtils.writeUTF8String(buf, s);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		petId = ByteBufUtils.readUTF8String(buf);
		shinyId = ByteBufUtils.readUTF8String(buf);
		int n = buf.readInt();
		// A new list sized to the count replaces the default one, so nothing from construction is
		// kept.
		pool = new ArrayList<String>(n);
		for (int i = 0; i < n; i++) pool.add(ByteBufUtils.readUTF8String(buf));
	}

	public static class Handler implements IMessageHandler<PacketOpenSpinGui, IMessage> {
		@Override
		public IMessage onMessage(PacketOpenSpinGui message, MessageContext ctx) {
			ClientGuiOpener.openSpinGui(message.petId, message.shinyId, message.pool);
			return null;
		}
	}
}
