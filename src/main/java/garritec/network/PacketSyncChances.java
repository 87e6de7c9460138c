/*
 * Carries the server's roll chances to the client. The constructor copies the pet and colour
 * weight maps, the shiny chance, the per-roll pity and two flags out of a ChancesConfig. toBytes
 * writes them, and fromBytes reads them back in exactly the same order. The Handler then passes
 * the decoded message to ClientChancesCache.set. Each weight map goes on the wire as an int count
 * followed by that many name and int pairs, so any change to the write order must be mirrored in
 * the read order, or every later field is misread.
 */
package garritec.network;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.util.LinkedHashMap;
import java.util.Map;

import garritec.client.ClientChancesCache;
import garritec.config.ChancesConfig;

import io.netty.buffer.ByteBuf;

/** Server to client: the roll chances, which replace ClientChancesCache. */
public class PacketSyncChances implements IMessage {

	/**
	 * LinkedHashMap keeps insertion order, so entries are written in the config's iteration order
	 * and fromBytes rebuilds them in that same order.
	 */
	public Map<String, Integer> petWeights = new LinkedHashMap<String, Integer>();
	public Map<String, Integer> colorWeights = new LinkedHashMap<String, Integer>();
	public double shinyChance;
	public double shinyPityPerRoll;
	public boolean mixedShinyAllowsUnownedPets;
	public boolean dedicatedShinyAllowsUnownedPets;

	/**
	 * The network layer fills an instance made with this constructor through fromBytes, and the
	 * round-trip test creates its copies the same way by reflection.
	 */
	public PacketSyncChances() {}

	public PacketSyncChances(ChancesConfig cfg) {
		// putAll copies the entries into this message's own map, so adding or removing config
		// entries afterwards does not change what this message sends.
		petWeights.putAll(cfg.petWeights);
		colorWeights.putAll(cfg.colorWeights);
		shinyChance = cfg.shinyChance;
		shinyPityPerRoll = cfg.shinyPityPerRoll;
		mixedShinyAllowsUnownedPets = cfg.mixedShinyAllowsUnownedPets;
		dedicatedShinyAllowsUnownedPets = cfg.dedicatedShinyAllowsUnownedPets;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		// Fixed wire order: pet weights, colour weights, two doubles, two booleans.
		writeWeights(buf, petWeights);
		writeWeights(buf, colorWeights);
		buf.writeDouble(shinyChance);
		buf.writeDouble(shinyPityPerRoll);
		buf.writeBoolean(mixedShinyAllowsUnownedPets);
		buf.writeBoolean(dedicatedShinyAllowsUnownedPets);
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		// The maps are replaced with freshly read ones, not merged into the empty maps from the
		// field initialisers.
		petWeights = readWeights(buf);
		colorWeights = readWeights(buf);
		shinyChance = buf.readDouble();
		shinyPityPerRoll = buf.readDouble();
		mixedShinyAllowsUnownedPets = buf.readBoolean();
		dedicatedShinyAllowsUnownedPets = buf.readBoolean();
	}

	/** A null weight is sent as 0, which every reader treats like a missing one. */
	private static void writeWeights(ByteBuf buf, Map<String, Integer> weights) {
		// The count goes first so readWeights knows how many pairs follow; a map with 3 entries
		// writes 3, then three name and value pairs.
		buf.writeInt(weights.size());
		for (Map.Entry<String, Integer> e : weights.entrySet()) {
			ByteBufUtils.writeUTF8String(buf, e.getKey());
			buf.writeInt(e.getValue() == null ? 0 : e.getValue());
		}
	}

	private static Map<String, Integer> readWeights(ByteBuf buf) {
		// A count of 0 yields an empty map and reads nothing more.
		int n = buf.readInt();
		Map<String, Integer> out = new LinkedHashMap<String, Integer>();
		// Java evaluates the put arguments left to right, so the name is read before the int,
		// matching the order writeWeights uses.
		for (int i = 0; i < n; i++) out.put(ByteBufUtils.readUTF8String(buf), buf.readInt());
		return out;
	}

	public static class Handler implements IMessageHandler<PacketSyncChances, IMessage> {
		@Override
		public IMessage onMessage(PacketSyncChances message, MessageContext ctx) {
			// Returning null sends no reply packet.
			ClientChancesCache.set(message);
			return null;
		}
	}
}
