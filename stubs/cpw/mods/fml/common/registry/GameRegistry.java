// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** Keeps the registered items and shaped recipes in lists the host can show. */
public class GameRegistry {
    public static final Map<String, Item> ITEMS = new LinkedHashMap<String, Item>();
    /** Each recipe: its output, then the pattern rows and key/ingredient pairs as given. */
    public static final List<Object[]> RECIPES = new ArrayList<Object[]>();

    public static void registerItem(Item item, String name) {
        if (ITEMS.containsKey(name)) throw new IllegalArgumentException("Item name already registered: " + name);
        ITEMS.put(name, item);
    }

    /**
     * Params are stored unparsed here, unlike FML, which builds the recipe at once.
     */
    public static void addShapedRecipe(ItemStack output, Object... params) {
        Object[] r = new Object[params.length + 1];
        r[0] = output;
        System.arraycopy(params, 0, r, 1, params.length);
        RECIPES.add(r);
    }
}
