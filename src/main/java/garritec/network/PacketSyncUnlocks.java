/*
 * Sends one player's whole pet state from server to client: the visibility, voice and hat flags,
 * the slot count, the slot contents and the unlocked colours per pet. The constructor flattens a
 * PetData.Entry into plain arrays, sets and maps. toBytes and fromBytes use the same field order,
 * and the Handler gives the decoded message to ClientUnlocksCache.set. Slots and unlocks each
 * start with a count, and each unlock entry nests its own colour count, so the two methods must
 * stay in step.
 */
package garritec.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import garritec.client.ClientUnlocksCache;
import garritec.core.PetData;

import io.netty.buffer.ByteBuf;

/** Server to client: the player's whole pet state, which replaces ClientUnlocksCache. */
public class PacketSyncUnlocks implements IMessage {

	public boolean visible;
	public boolean voiceEnabled;
	public boolean platypusHatOn;
	/**
	 * This is sent as its own value and is not taken from the length of slots.
	 */
	public int slotCount;
	/** Each slot as {petId, shinyId}; an empty slot is {"", "default"}. */
	public List<String[]> slots = new ArrayList<String[]>();
	/**
	 * Maps a pet id to the set of its unlocked colour ids.
	 */
	public Map<String, Set<String>> unlocks = new HashMap<String, Set<String>>();

	public PacketSyncUnlocks() {}

	public PacketSyncUnlocks(PetData.Entry entry) {
		visible = entry.visible;
		voiceEnabled = entry.voiceEnabled;
		platypusHatOn = entry.platypusHatOn;
		slotCount = entry.slotCount;
		for (PetData.Slot s : entry.slots) {
			// A null slot in the entry becomes the empty-slot placeholder, so every slot in the
			// list is a two-element array.
			slots.add(s == null ? new String[]{"", "default"} : new String[]{s.petId, s.shinyId});
		}
		for (Map.Entry<String, Set<String>> e : entry.unlocks.entrySet()) {
			// Each colour set is copied into a new HashSet, so the message does not hold the
			// entry's own sets.
			unlocks.put(e.getKey(), new HashSet<String>(e.getValue()));
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeBoolean(visible);
		buf.writeBoolean(voiceEnabled);
		buf.writeBoolean(platypusHatOn);
		buf.writeInt(slotCount);
		buf.writeInt(slots.size());
		for (String[] s : slots) {
			// Null array elements are written as the same placeholders an empty slot uses, so the
			// stream always carries exactly two strings per slot.
			ByteBufUtils.writeUTF8String(buf, s[0] == null ? "" : s[0]);
			ByteBufUtils.writeUTF8String(buf, s[1] == null ? "default" : s[1]);
		}
		// Nested framing: pet count, then for each pet its id, its colour count and its colours;
		// {crab: [default, red]} writes 1, "crab", 2 and then the two colour names.
		buf.writeInt(unlocks.size());
		for (Map.Entry<String, Set<String>> e : unlocks.entrySet()) {
			ByteBufUtils.writeUTF8String(buf, e.getKey());
			buf.writeInt(e.getValue().size());
			for (String c : e.getValue()) ByteBufUtils.writeUTF8String(buf, c);
		}
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		visible = buf.readBoolean();
		voiceEnabled = buf.readBoolean();
		platypusHatOn = buf.readBoolean();
		slotCount = buf.readInt();
		int n = buf.readInt();
		// The list is pre-sized to the count that was just read.
		slots = new ArrayList<String[]>(n);
		for (int i = 0; i < n; i++) {
			// Array initialiser elements are evaluated left to right, so petId is read before
			// shinyId, as they were written.
			slots.add(new String[]{ByteBufUtils.readUTF8String(buf), ByteBufUtils.readUTF8String(buf)});
		}
		int pets = buf.readInt();
		unlocks = new HashMap<String, Set<String>>();
		for (int i = 0; i < pets; i++) {
			String petId = ByteBufUtils.readUTF8String(buf);
			int colors = buf.readInt();
			// A HashSet does not keep the sender's colour order; tests compare sets with equals,
			// so order is not relied on.
			Set<String> set = new HashSet<String>();
			for (int c = 0; c < colors; c++) set.add(ByteBufUtils.readUTF8String(buf));
			unlocks.put(petId, set);
		}
	}

	public static class Handler implements IMessageHandler<PacketSyncUnlocks, IMessage> {
		@Override
		public IMessage onMessage(PacketSyncUnlocks message, MessageContext ctx) {
			// Null means no reply is sent back to the server.
			ClientUnlocksCache.set(message);
			return null;
		}
	}
}
