package garritec.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import garritec.core.PetData;
import garritec.core.PetRegistry;
import garritec.core.PetTracker;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Client to server: a choice made in the pet menu. The pet id says what it is: "" shows or hides the
 * pets (by {@code visible}), "voice" and "hat" switch those on or off (by {@code shinyId}), "clear"
 * empties {@code slotIndex}, and any other id equips that pet and colour in {@code slotIndex}.
 */
public class PacketSelectPet implements IMessage {

	public String petId = "";
	public String shinyId = "default";
	public boolean visible = true;
	public int slotIndex = 0;

	public PacketSelectPet() {}

	public PacketSelectPet(String petId, String shinyId, boolean visible) {
		// Without a slot index, slot 0 is sent.
		this(petId, shinyId, visible, 0);
	}

	public PacketSelectPet(String petId, String shinyId, boolean visible, int slotIndex) {
		this.petId = petId;
		this.shinyId = shinyId;
		this.visible = visible;
		this.slotIndex = slotIndex;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, petId);
		ByteBufUtils.writeUTF8String(buf, shinyId);
		buf.writeBoolean(visible);
		buf.writeInt(slotIndex);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		petId = ByteBufUtils.readUTF8String(buf);
		shinyId = ByteBufUtils.readUTF8String(buf);
		visible = buf.readBoolean();
		slotIndex = buf.readInt();
	}

	public static class Handler implements IMessageHandler<PacketSelectPet, IMessage> {
		@Override
		public IMessage onMessage(PacketSelectPet msg, MessageContext ctx) {
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			PetData.Entry entry = PetData.get().loadOrCreate(player.func_110124_au());
			boolean respawn = true;
			// The reserved ids "", "voice", "hat" and "clear" are matched before the registry, so
			// a pet with one of those ids could never be equipped.
			if (msg.petId.isEmpty()) {
				entry.visible = msg.visible;
			} else if (msg.petId.equals("voice")) {
				// Anything but "on" switches the voice off. This is the only choice that leaves
				// the pets as they are.
				entry.voiceEnabled = msg.shinyId.equals("on");
				respawn = false;
			} else if (msg.petId.equals("hat")) {
				entry.platypusHatOn = msg.shinyId.equals("on");
			} else if (msg.petId.equals("clear")) {
				entry.clearSlot(msg.slotIndex);
			} else if (!PetRegistry.exists(msg.petId) || !entry.hasUnlock(msg.petId, msg.shinyId)
					|| !entry.assignToSlot(msg.slotIndex, msg.petId, msg.shinyId)) {
				// A pet the player does not own, or a slot out of range: nothing changes, and the
				// sync below puts the client's cache back to the stored state.
				respawn = false;
			}
			// Marked dirty in every case, even when nothing changed.
			PetData.get().markDirty(player.func_110124_au());
			// spawnForPlayer despawns when the pets are hidden.
			if (respawn) PetTracker.get().spawnForPlayer(player);
			// Sent on every path, so after each choice the client gets the stored entry.
			NetworkHandler.sendTo(new PacketSyncUnlocks(entry), player);
			return null;
		}
	}
}
