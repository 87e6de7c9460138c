/*
 * Client copy of a player's pet settings, active slots and unlocked shinies, replaced by each sync
 * packet and read through lookup helpers. Missing or out-of-range slot data falls back to an empty
 * pet id and the default shiny id, so callers need no null checks.
 */
package garritec.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import garritec.network.PacketSyncUnlocks;

public class ClientUnlocksCache {
	public static boolean visible      = true;
	public static boolean voiceEnabled = true;
	public static boolean platypusHatOn = true;
	public static int     slotCount    = 1;
	// Each slot is [petId, shinyId]; index 0..slotCount-1.
	public static List<String[]> slots = new ArrayList<String[]>();
	public static Map<String, Set<String>> unlocks = new HashMap<String, Set<String>>();

	// Bumped every time a fresh sync arrives.
	public static int revision = 0;

	public static void set(PacketSyncUnlocks msg) {
		visible        = msg.visible;
		voiceEnabled   = msg.voiceEnabled;
		platypusHatOn  = msg.platypusHatOn;
		// There is always at least one slot: a count of 0 or less becomes 1.
		slotCount      = Math.max(1, msg.slotCount);
		slots          = (msg.slots != null) ? new ArrayList<String[]>(msg.slots) : new ArrayList<String[]>();
		while (slots.size() < slotCount) slots.add(new String[]{"", "default"});
		unlocks        = (msg.unlocks != null) ? msg.unlocks : new HashMap<String, Set<String>>();
		revision++;
	}

	public static boolean hasUnlock(String petId, String shinyId) {
		Set<String> set = unlocks.get(petId);
		return set != null && set.contains(shinyId);
	}

	public static Set<String> shiniesFor(String petId) {
		Set<String> set = unlocks.get(petId);
		// Unknown pets get a new empty set, so changes made to it are not kept in the cache.
		return (set != null) ? set : new HashSet<String>();
	}

	public static boolean petUnlocked(String petId) {
		Set<String> set = unlocks.get(petId);
		// A pet whose shiny set is empty counts as not unlocked.
		return set != null && !set.isEmpty();
	}

	public static String slotPetId(int slotIndex) {
		if (slotIndex < 0 || slotIndex >= slots.size()) return "";
		String[] s = slots.get(slotIndex);
		return (s == null || s[0] == null) ? "" : s[0];
	}

	public static String slotShinyId(int slotIndex) {
		if (slotIndex < 0 || slotIndex >= slots.size()) return "default";
		String[] s = slots.get(slotIndex);
		return (s == null || s[1] == null) ? "default" : s[1];
	}

	/** Returns the active slot index whose petId matches, or -1 if none. */
	public static int findSlotOf(String petId) {
		// Rejecting empty ids keeps padding slots, whose pet id is empty, from matching.
		if (petId == null || petId.isEmpty()) return -1;
		for (int i = 0; i < slots.size(); i++) {
			String[] s = slots.get(i);
			if (s != null && petId.equals(s[0])) return i;
		}
		return -1;
	}

	public static boolean isActive(String petId) {
		return findSlotOf(petId) >= 0;
	}
}
