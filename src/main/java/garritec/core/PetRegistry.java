/*
 * Holds a static table of pet definitions keyed by id, in the order init registers them. Each
 * definition carries a display name, a model factory that loads its class by name, a texture in
 * the ndpets domain, render scale, entity width and height, shadow size, portrait scale and label
 * height. reg builds the texture path from the id, regObj takes an explicit path, and both hand
 * off to regWithTex, which creates the factory and stores the entry. The lookup methods only read
 * the table and return nothing until init has run, while setSizeModifier changes a field on the
 * shared definition object in place.
 */
package garritec.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class PetRegistry {
    private static final String MODEL_PKG = "garritec.entity.render.models.";
    /**
     * A LinkedHashMap keeps registration order, so all() and map() list pets in the order init
     * adds them; putting an existing id again replaces its value but keeps its original position.
     */
    private static final LinkedHashMap<String, PetDefinition> DEFS = new LinkedHashMap<>();

    public static void init() {
        // Makes init idempotent: a second call returns at once, so existing definitions and any
        // size modifiers already set on them are kept rather than rebuilt.
        if (!DEFS.isEmpty()) return;

        // Regular mobs — texture path derived from id (textures/entity/{id}.png)
        reg("turtle",                "Turtle",                "ModelTurtlePet",                0.75f, 0.65f, 0.65f, 0.30f, 1.05f);
        reg("snake",                 "Snake",                 "ModelSnakePet",                 0.7f, 0.65f, 0.65f, 0.30f, 1.4f);
        reg("wriggling_snake",       "Wriggling Snake",       "ModelWrigglingSnakePet",       0.5f, 0.65f, 0.65f, 0.25f, 1.4f);
        reg("chameleon",             "Chameleon",             "ModelChameleonPet",             1.0f, 0.65f, 0.65f, 0.30f, 1.4f);
        reg("crab",                  "Crab",                  "ModelCrabPet",                  0.7f, 0.65f, 0.65f, 0.30f, 1.4f);
        reg("crustacean",            "Crustacean",            "ModelCrustaceanPet",            0.5f, 0.65f, 0.65f, 0.35f, 1.4f);
        reg("three_headed_dog",      "Three Headed Dog",      "ModelThreeHeadedDogPet",        0.45f, 0.65f, 0.65f, 0.35f, 0.9f);
        reg("panda",                 "Panda",                 "ModelPandaPet",                 0.25f, 0.65f, 0.65f, 0.35f, 0.4f);
        reg("rhino",                 "Rhino",                 "ModelRhinoPet",                 0.35f, 0.65f, 0.65f, 0.35f, 0.6f);
        reg("snake_tailed_chameleon","Snake-Tailed Chameleon","ModelSnakeTailedChameleonPet",  0.65f, 0.65f, 0.65f, 0.35f, 1.3f);
        reg("gamabunta",             "Gamabunta",             "ModelGamabuntaPet",             0.3f, 0.65f, 0.65f, 0.35f, 0.5f);
        reg("gamakichi",             "Gamakichi",             "ModelGamakichiPet",             0.3f, 0.65f, 0.65f, 0.30f, 0.5f);
        reg("enma",                  "Enma",                  "ModelEnmaPet",                  0.25f, 0.65f, 0.65f, 0.35f, 0.5f);
        reg("katsuyu",               "Katsuyu",               "ModelKatsuyuPet",               0.2f, 0.65f, 0.65f, 0.35f, 0.35f);
        reg("manda",                 "Manda",                 "ModelMandaPet",                 0.18f, 0.65f, 0.65f, 0.35f, 0.3f);
        reg("ningame",               "Ningame",               "ModelNingamePet",               0.4f, 0.65f, 0.65f, 0.30f, 0.8f);
        reg("pakkun",                "Pakkun",                "ModelPakkunPet",                0.7f, 0.65f, 0.65f, 0.30f, 1f);
        reg("akino",                 "Akino",                 "ModelAkinoPet",                 0.6f, 0.65f, 0.65f, 0.30f, 1f);
        reg("shiba",                 "Shiba",                 "ModelShibaPet",                 0.6f, 0.65f, 0.65f, 0.30f, 1f);
        reg("bull",                  "Bull",                  "ModelBullPet",                  0.6f, 0.65f, 0.65f, 0.35f, 1f);
        reg("armored_ninken",        "Armored Ninken",        "ModelArmoredNinkenPet",         0.55f, 0.65f, 0.65f, 0.35f, 1f);
        reg("akamaru",               "Akamaru",               "ModelAkamaruPet",               0.4f, 0.65f, 0.65f, 0.30f, 1f);
        reg("illusion_wolf",         "Illusion Wolf",         "ModelIllusionWolfPet",          0.5f, 0.65f, 0.65f, 0.30f, 1f);
        reg("storm_hound",           "Storm Hound",           "ModelStormHoundPet",            0.55f, 0.65f, 0.65f, 0.30f, 1f);
        reg("sanshouo",              "Sanshouo",              "ModelSanshouoPet",              0.35f, 0.65f, 0.65f, 0.35f, 0.95f);
        reg("kazekage_puppet",       "Kazekage Puppet",       "ModelKazekagePuppetPet",        0.25f, 0.65f, 0.65f, 0.30f, 0.55f);

        // Pets with an explicit texture path under the ndpets domain.
        regObj("wood_golem",         "Wood Golem",            "ModelWoodGolemPet",             "models/wood/golem.png",   0.07f, 0.65f, 0.65f, 0.35f, 0.15f);
        reg("ender_shinobi",         "Ender Shinobi",         "ModelEnderShinobiPet",          0.2f, 0.65f, 0.65f, 0.30f, 0.35f);
        reg("ninja_zombie",          "Ninja Zombie",          "ModelNinjaZombiePet",           0.25f, 0.65f, 0.65f, 0.30f, 0.5f);

        // Tailed Beasts
        regObj("shukaku",            "Shukaku",               "ModelShukakuPet",               "models/tb/shukaku.png",   0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("matatabi",           "Matatabi",              "ModelMatatabiPet",              "models/tb/matatabi.png",  0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("isobu",              "Isobu",                 "ModelIsobuPet",                 "models/tb/isobu.png",     0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("son_goku",           "Son Goku",              "ModelSonGokuPet",               "models/tb/goku.png",      0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("kokuo",              "Kokuo",                 "ModelKokuoPet",                 "models/tb/kokuo.png",     0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("saiken",             "Saiken",                "ModelSaikenPet",                "models/tb/saiken.png",    0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("chomei",             "Chomei",                "ModelChomeiPet",                "models/tb/chomei.png",    0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("gyuki",              "Gyuki",                 "ModelGyukiPet",                 "models/tb/gyuki.png",     0.06f, 0.65f, 0.65f, 0.40f, 0.1f);
        regObj("kurama",             "Kurama",                "ModelKuramaPet",                "models/tb/kurama.png",    0.06f, 0.65f, 0.65f, 0.40f, 0.1f);

        // Platypus and Chicken
        regObj("platypus",           "Platypus",              "ModelPlatypusPet",              "models/extra/white.png",  0.80f, 0.55f, 0.55f, 0.35f, 1.5f);
        regObj("chicken",            "Chicken",               "ModelChickenPet",               "models/extra/white.png",  0.70f, 0.45f, 0.55f, 0.30f, 1.2f);
    }

    private static void reg(String id, String name, String modelSimple,
                            float scale, float w, float h, float shadow, float portraitScale) {
        // Every definition made through reg or regObj starts with a label height of 0.
        regWithTex(id, name, modelSimple, tex(id), scale, w, h, shadow, portraitScale, 0f);
    }

    private static void regObj(String id, String name, String modelSimple, String texRelPath,
                               float scale, float w, float h, float shadow, float portraitScale) {
        ResourceLocation rl = new ResourceLocation("ndpets", texRelPath);
        regWithTex(id, name, modelSimple, rl, scale, w, h, shadow, portraitScale, 0f);
    }

    /** Replace a registered pet's definition with one using the given label height. */
    private static void labelHeight(String id, float labelHeight) {
        PetDefinition d = DEFS.get(id);
        if (d == null) return;
        DEFS.put(id, new PetDefinition(
                d.id, d.displayName, d.modelSupplier, d.texture,
                d.renderScale, d.entityWidth, d.entityHeight, d.shadowSize, d.portraitScale, labelHeight));
    }

    private static void regWithTex(String id, String name, String modelSimple, ResourceLocation tex,
                                   float scale, float w, float h, float shadow, float portraitScale, float labelHeight) {
        // E.g. "ModelTurtlePet" becomes garritec.entity.render.models.ModelTurtlePet.
        final String fqn = MODEL_PKG + modelSimple;
        PetDefinition.ModelSupplier supplier = new PetDefinition.ModelSupplier() {
            @Override public Object create() {
                try {
                    // The class is looked up at each create call rather than at registration, so a
                    // missing or unconstructible model class only fails when a model is requested.
                    // Each call returns a new instance through the no-argument constructor, and
                    // any Throwable is wrapped with the class name.
                    return Class.forName(fqn).newInstance();
                } catch (Throwable t) {
                    throw new RuntimeException("Failed to instantiate " + fqn, t);
                }
            }
        };
        // Storing by id means a repeated id would overwrite the earlier definition.
        DEFS.put(id, new PetDefinition(id, name, supplier, tex, scale, w, h, shadow, portraitScale, labelHeight));
    }

    private static ResourceLocation tex(String id) {
        return new ResourceLocation("ndpets", "textures/entity/" + id + ".png");
    }

    /** Returns null if the id is unknown. */
    public static PetDefinition get(String id) {
        // A null id returns null directly instead of being looked up.
        return id == null ? null : DEFS.get(id);
    }

    public static boolean exists(String id) {
        // A null id is reported as unknown rather than being looked up.
        return id != null && DEFS.containsKey(id);
    }

    public static List<PetDefinition> all() {
        // Returns a read-only snapshot: later registrations do not appear in it, but the
        // definitions inside are the live objects.
        return Collections.unmodifiableList(new ArrayList<>(DEFS.values()));
    }

    public static Map<String, PetDefinition> map() {
        // Unlike all(), this is a read-only view backed by the table, so it reflects later
        // changes; entries cannot be added or removed through it.
        return Collections.unmodifiableMap(DEFS);
    }

    public static int size() { return DEFS.size(); }

    /**
     * Set the size modifier for a single pet variant.
     *
     * @return true if the pet was found and the modifier applied; false
     *         if the id is unknown.
     */
    public static boolean setSizeModifier(String id, float modifier) {
        // An unknown or null id finds no definition, so the method returns false and stores
        // nothing.
        PetDefinition def = DEFS.get(id);
        if (def == null) return false;
        // Clamp to [0.05, 10.0].
        float clamped = Math.max(0.05f, Math.min(10f, modifier));
        // Writes straight into the shared definition, so any holder of it from get, all or map
        // sees the new value immediately.
        def.sizeModifier = clamped;
        return true;
    }

    /** Read the current size modifier for a pet (default 1.0). */
    public static float getSizeModifier(String id) {
        PetDefinition def = DEFS.get(id);
        // An unknown id reads as 1.0 instead of failing, so callers can apply the result without a
        // prior exists check.
        return def == null ? 1.0f : def.sizeModifier;
    }
}
