package garritec.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import garritec.entity.EntityPet;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

/** Server to client: a chat line shown as a bubble over the pet entity with that id. */
public class PacketChatBubble implements IMessage {

	public int entityId;
	/**
	 * Defaults to "" so the field is never null before fromBytes.
	 */
	public String text = "";
	public int duration;

	public PacketChatBubble() {}

	public PacketChatBubble(int entityId, String text, int duration) {
		this.entityId = entityId;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		// Written as int, string, int; fromBytes must read in exactly this order.
		buf.writeInt(entityId);
		ByteBufUtils.writeUTF8String(buf, text);
		buf.writeInt(duration);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		entityId = buf.readInt();
		text = ByteBufUtils.readUTF8String(buf);
		duration = buf.readInt();
	}

	public static class Handler implements IMessageHandler<PacketChatBubble, IMessage> {
		@Override
		public IMessage onMessage(PacketChatBubble message, MessageContext ctx) {
			Minecraft mc = Minecraft.func_71410_x();
			// The pet may not be loaded on the client (yet, or any more); the line is then dropped.
			if (mc == null || mc.field_71441_e == null) return null;
			Entity e = mc.field_71441_e.func_73045_a(message.entityId);
			// An id that now belongs to another kind of entity drops the line too.
			if (e instanceof EntityPet) ((EntityPet) e).setChatBubble(message.text, message.duration);
			return null;
		}
	}
}
