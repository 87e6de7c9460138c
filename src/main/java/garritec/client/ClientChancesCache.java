/*
 * Client copy of the server's roll chances, replaced wholesale by each sync packet; until one
 * arrives, the fields keep their built-in defaults.
 */
package garritec.client;

import java.util.LinkedHashMap;
import java.util.Map;

import garritec.network.PacketSyncChances;

public class ClientChancesCache {
	public static Map<String, Integer> petWeights = new LinkedHashMap<String, Integer>();
	public static double shinyChance = 0.1;
	public static double shinyPityPerRoll = 0.02;
	public static boolean mixedShinyAllowsUnownedPets = true;
	public static boolean dedicatedShinyAllowsUnownedPets = true;
	public static Map<String, Integer> colorWeights = new LinkedHashMap<String, Integer>();

	public static void set(PacketSyncChances msg) {
		// A missing map becomes an empty one, so the totals and any iteration never meet null.
		petWeights = (msg.petWeights != null) ? msg.petWeights : new LinkedHashMap<String, Integer>();
		colorWeights = (msg.colorWeights != null) ? msg.colorWeights : new LinkedHashMap<String, Integer>();
		shinyChance                 = msg.shinyChance;
		shinyPityPerRoll            = msg.shinyPityPerRoll;
		mixedShinyAllowsUnownedPets = msg.mixedShinyAllowsUnownedPets;
		dedicatedShinyAllowsUnownedPets = msg.dedicatedShinyAllowsUnownedPets;
	}

	/**
	 * Sums only positive, non-null weights; for example, values 5, 0, -2 and 3 give 8.
	 */
	public static int totalPetWeight() {
		int sum = 0;
		for (Integer v : petWeights.values())
			if (v != null && v > 0) sum += v;
		return sum;
	}

	/**
	 * Same rule as totalPetWeight, applied to the color weights.
	 */
	public static int totalColorWeight() {
		int sum = 0;
		for (Integer v : colorWeights.values())
			if (v != null && v > 0) sum += v;
		return sum;
	}
}
