package garritec.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import garritec.config.ChancesConfig;

/**
 * Rolls for a random {@code (petId, shinyId)} pair according to the chosen source.
 *
 * <p>Pet picks are weighted by {@link ChancesConfig#weightFor(String)}.
 *
 * <p>Shiny chance on mixed rolls: from {@link ChancesConfig#shinyChance}, plus
 * a small pity bonus accumulated since the player's last shiny (see
 * {@link PetData.Entry#shinyPityStreak}). Only considered when there's still
 * at least one undrawn {@code (pet, shiny)} option.
 *
 * <p>Useful primitives:
 * <ul>
 *   <li>{@link #petsNotUnlocked(PetData.Entry)} — pets with <b>no</b> unlocks
 *       yet.</li>
 *   <li>{@link #petsMissingShiny(PetData.Entry)} — owned pets missing at least one
 *       {@code (pet, shiny)} combo.</li>
 *   <li>{@link #allMissingPairs(PetData.Entry)} — every missing pair in the
 *       whole pool.</li>
 * </ul>
 */
public final class RandomGrant {

    private static final Random RNG = new Random();

    private RandomGrant() {}

    /** Where the random roll should pull from. */
    public enum Mode {
        /** Never drops an already-unlocked pet. No shiny eggs. */
        NORMAL,
        /** Only rolls a (pet, shiny) pair the player has not yet drawn. */
        SHINY_ONLY,
        /** Mixes: normal pets or, on a successful shiny chance, a missing shiny pair. */
        MIXED,
        /** Only rolls pets the player already owns that lack the given color. */
        UNLOCKED_COLOR,
        /** Only rolls pets the player already owns, but at a
         * random color that has not yet been drawn for them. */
        UNLOCKED_RANDOM_SHINY,
        /** Roll parametrised by a specific color.
         * Respects {@link ChancesConfig#dedicatedShinyAllowsUnownedPets}. */
        SPECIFIC_COLOR
    }

    /** A rolled (petId, shinyId). */
    public static class Roll {
        public final String petId;
        public final String shinyId;
        public Roll(String petId, String shinyId) { this.petId = petId; this.shinyId = shinyId; }
    }

    /** Effective shiny chance for a player given their pity streak, capped at 1. */
    public static double effectiveShinyChance(PetData.Entry entry) {
        ChancesConfig cfg = ChancesConfig.get();
        // Example: base 0.01 with 0.002 per roll and a streak of 5 gives 0.02; large streaks are
        // clamped at 1.0.
        return Math.min(1.0, cfg.shinyChance + cfg.shinyPityPerRoll * entry.shinyPityStreak);
    }

    // ---- weighted helpers ----------------------------------------------

    /** Picks one entry from {@code candidates} using its {@link ChancesConfig} weight. */
    private static String pickWeightedPet(List<String> candidates) {
        if (candidates.isEmpty()) return null;
        ChancesConfig cfg = ChancesConfig.get();
        int total = 0;
        // The int sum can overflow if configured weights are very large, which would send the roll
        // down the uniform path or make nextInt throw.
        for (String id : candidates) total += cfg.weightFor(id);
        // A zero or negative total would make nextInt throw, so the pick falls back to uniform
        // over all candidates.
        if (total <= 0) return candidates.get(RNG.nextInt(candidates.size()));
        // Example: weights 3 and 1 give total 4; rolls 0 to 2 return the first pet and roll 3 the
        // second.
        int roll = RNG.nextInt(total);
        int acc = 0;
        for (String id : candidates) {
            acc += cfg.weightFor(id);
            if (roll < acc) return id;
        }
        // Only reachable if a weight changes between the two passes, since roll is always below
        // the summed total.
        return candidates.get(candidates.size() - 1); // shouldn't reach
    }

    /** Configured shiny ids with a positive weight (excluding {@code default}). */
    private static List<String> weightedShinies() {
        ChancesConfig cfg = ChancesConfig.get();
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cfg.colorWeights.entrySet()) {
            // The default color is never treated as a shiny, so it is never offered by shiny rolls
            // or counted as missing.
            if ("default".equalsIgnoreCase(e.getKey())) continue;
            // Colors with a null or non-positive weight are dropped here and so never appear in
            // any shiny pool.
            if (e.getValue() == null || e.getValue() <= 0) continue;
            out.add(e.getKey());
        }
        return out;
    }

    private static String pickWeightedShiny() {
        return pickWeightedShinyFrom(weightedShinies());
    }

    /** Picks one shiny id from a candidate list using {@link ChancesConfig#colorWeightFor}. */
    private static String pickWeightedShinyFrom(List<String> candidates) {
        if (candidates.isEmpty()) return null;
        ChancesConfig cfg = ChancesConfig.get();
        int total = 0;
        for (String id : candidates) total += cfg.colorWeightFor(id);
        // Same uniform fallback as pet picks when every listed color has zero weight.
        if (total <= 0) return candidates.get(RNG.nextInt(candidates.size()));
        int roll = RNG.nextInt(total);
        int acc = 0;
        for (String id : candidates) {
            acc += cfg.colorWeightFor(id);
            if (roll < acc) return id;
        }
        return candidates.get(candidates.size() - 1);
    }

    // ---- pool helpers ---------------------------------------------------

    private static List<String> petsNotUnlocked(PetData.Entry entry) {
        List<String> out = new ArrayList<>();
        for (String id : PetRegistry.map().keySet()) {
            Set<String> got = entry.unlocks.get(id);
            // A pet whose unlock set exists but is empty counts as not owned, matching ownsPet.
            if (got == null || got.isEmpty()) out.add(id);
        }
        return out;
    }

    private static boolean ownsPet(PetData.Entry entry, String petId) {
        Set<String> got = entry.unlocks.get(petId);
        return got != null && !got.isEmpty();
    }

    private static List<String> petsMissingShiny(PetData.Entry entry) {
        List<String> out = new ArrayList<>();
        List<String> shinies = weightedShinies();
        for (String id : PetRegistry.map().keySet()) {
            Set<String> got = entry.unlocks.get(id);
            // Pets not yet owned are skipped, so this lists only owned pets that lack some
            // weighted shiny.
            if (got == null || got.isEmpty()) continue;
            for (String shiny : shinies) {
                if (!got.contains(shiny)) { out.add(id); break; }
            }
        }
        return out;
    }

    private static List<String> petsAlreadyUnlocked(PetData.Entry entry) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : entry.unlocks.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) out.add(e.getKey());
        }
        return out;
    }

    private static List<String> missingShiniesFor(PetData.Entry entry, String petId) {
        List<String> out = new ArrayList<>();
        Set<String> got = entry.unlocks.get(petId);
        for (String shiny : weightedShinies()) {
            // A null set means every weighted shiny is missing for this pet.
            if (got == null || !got.contains(shiny)) out.add(shiny);
        }
        return out;
    }

    public static List<String> petsWithAnyMissing(PetData.Entry entry) {
        // LinkedHashSet drops pets found by both helpers while keeping registry order with unowned
        // pets first.
        Set<String> set = new LinkedHashSet<>();
        set.addAll(petsNotUnlocked(entry));
        set.addAll(petsMissingShiny(entry));
        return new ArrayList<>(set);
    }

    // ---- rolling --------------------------------------------------------

    /** Primary roll entry point.
     * @param entry       per-player record (carries the pity streak).
     * @param mode        chosen source mode.
     * @param fixedColor  target color for {@link Mode#SPECIFIC_COLOR} and
     *                    {@link Mode#UNLOCKED_COLOR}; ignored otherwise. */
    public static Roll roll(PetData.Entry entry, Mode mode, String fixedColor) {
        ChancesConfig cfg = ChancesConfig.get();
        switch (mode) {
            case NORMAL: {
                String pet = pickWeightedPet(petsNotUnlocked(entry));
                return pet == null ? null : new Roll(pet, "default");
            }
            case SPECIFIC_COLOR: {
                // owned-filter active unless color is default or the
                // dedicatedShinyAllowsUnownedPets flag is set to true.
                boolean gateUnowned = !"default".equals(fixedColor)
                        && !cfg.dedicatedShinyAllowsUnownedPets;
                List<String> cands = new ArrayList<>();
                for (String id : PetRegistry.map().keySet()) {
                    if (entry.hasUnlock(id, fixedColor)) continue;
                    if (gateUnowned && !ownsPet(entry, id)) continue;
                    cands.add(id);
                }
                String pet = pickWeightedPet(cands);
                return pet == null ? null : new Roll(pet, fixedColor);
            }
            case UNLOCKED_COLOR: {
                List<String> cands = new ArrayList<>();
                for (String petId : petsAlreadyUnlocked(entry)) {
                    if (!entry.hasUnlock(petId, fixedColor)) cands.add(petId);
                }
                String pet = pickWeightedPet(cands);
                return pet == null ? null : new Roll(pet, fixedColor);
            }
            case UNLOCKED_RANDOM_SHINY: {
                List<String> cands = petsMissingShiny(entry);
                String pet = pickWeightedPet(cands);
                // An empty candidate list yields null rather than a roll with no pet.
                if (pet == null) return null;
                String picked = pickWeightedShinyFrom(missingShiniesFor(entry, pet));
                return picked == null ? null : new Roll(pet, picked);
            }
            case SHINY_ONLY: {
                // Draw any unowned (pet, shiny) pair, weighted by pet × color.
                return pickShinyAny(entry, cfg.dedicatedShinyAllowsUnownedPets);
            }
            case MIXED: {
                List<String> normalPool = petsNotUnlocked(entry);
                boolean allowUnowned = cfg.mixedShinyAllowsUnownedPets;
                boolean hasShinyOption = hasAnyShinyCandidate(entry, allowUnowned);
                double chance = effectiveShinyChance(entry);
                boolean preferShiny = RNG.nextDouble() < chance;
                Roll result;
                // The normal pool is used when the shiny chance fails or no shiny pair is left;
                // with both pools empty the result is null.
                if (!normalPool.isEmpty() && (!preferShiny || !hasShinyOption)) {
                    String pet = pickWeightedPet(normalPool);
                    result = pet == null ? null : new Roll(pet, "default");
                } else if (hasShinyOption) {
                    result = pickShinyAny(entry, allowUnowned);
                    // A shiny pick can still fail if every remaining pair has a zero pet or color
                    // weight, so it falls back to a normal pet.
                    if (result == null && !normalPool.isEmpty()) {
                        String pet = pickWeightedPet(normalPool);
                        result = pet == null ? null : new Roll(pet, "default");
                    }
                } else if (!normalPool.isEmpty()) {
                    String pet = pickWeightedPet(normalPool);
                    result = pet == null ? null : new Roll(pet, "default");
                } else {
                    result = null;
                }
                // update pity streak based on what was actually produced
                if (result != null) {
                    // Any shiny id other than default resets the streak, so it grows by one per
                    // default roll.
                    boolean gotShiny = result.shinyId != null && !"default".equals(result.shinyId);
                    if (gotShiny) entry.shinyPityStreak = 0;
                    else entry.shinyPityStreak++;
                }
                return result;
            }
            default:
                return null;
        }
    }

    /** True iff at least one (pet, shiny) combo in scope is still unowned. */
    private static boolean hasAnyShinyCandidate(PetData.Entry entry, boolean allowUnowned) {
        for (String id : PetRegistry.map().keySet()) {
            // This check skips zero-weight pets that pickShinyAny drops, so it can return true
            // when that pick then finds nothing.
            if (!allowUnowned && !ownsPet(entry, id)) continue;
            for (String shiny : weightedShinies()) {
                if (!entry.hasUnlock(id, shiny)) return true;
            }
        }
        return false;
    }

    /** Pick from every unowned (pet, shiny) pair, weighted by pet weight × color weight. */
    private static Roll pickShinyAny(PetData.Entry entry, boolean allowUnowned) {
        List<String> shinies = weightedShinies();
        if (shinies.isEmpty()) return null;
        List<String[]> pairs = new ArrayList<>(); // {petId, color}
        List<Integer> weights = new ArrayList<>();
        ChancesConfig cfg = ChancesConfig.get();
        int total = 0;
        for (String petId : PetRegistry.map().keySet()) {
            int pw = cfg.weightFor(petId);
            // Zero-weight pets are never offered as shinies, even when a color still has weight.
            if (pw <= 0) continue;
            if (!allowUnowned && !ownsPet(entry, petId)) continue;
            for (String color : shinies) {
                if (entry.hasUnlock(petId, color)) continue;
                int cw = cfg.colorWeightFor(color);
                // Example: pet weight 4 and color weight 3 give the pair weight 12. The product
                // can overflow int for large weights.
                int w = pw * cw;
                // Pairs whose product is not positive are left out, so the uniform fallback below
                // covers only overflowed totals.
                if (w <= 0) continue;
                pairs.add(new String[]{petId, color});
                weights.add(w);
                total += w;
            }
        }
        if (pairs.isEmpty()) return null;
        if (total <= 0) {
            String[] pick = pairs.get(RNG.nextInt(pairs.size()));
            return new Roll(pick[0], pick[1]);
        }
        int rollIdx = RNG.nextInt(total);
        int acc = 0;
        for (int i = 0; i < pairs.size(); i++) {
            acc += weights.get(i);
            if (rollIdx < acc) return new Roll(pairs.get(i)[0], pairs.get(i)[1]);
        }
        String[] last = pairs.get(pairs.size() - 1);
        return new Roll(last[0], last[1]);
    }

    /** List of every missing pair in the pool for this player. */
    public static List<String[]> allMissingPairs(PetData.Entry entry) {
        List<String[]> out = new ArrayList<>();
        for (String petId : PetRegistry.map().keySet()) {
            Set<String> got = entry.unlocks.get(petId);
            // Unowned pets appear once with default here and again below with each missing shiny.
            if (got == null || got.isEmpty()) out.add(new String[]{petId, "default"});
        }
        for (String petId : PetRegistry.map().keySet()) {
            // Unlike petsMissingShiny, this lists shiny pairs for unowned pets too.
            for (String shiny : weightedShinies()) {
                if (!entry.hasUnlock(petId, shiny)) out.add(new String[]{petId, shiny});
            }
        }
        return Collections.unmodifiableList(out);
    }
}
