package garritec.entity.render.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;

/**
 * Chicken pet render. Tints the OBJ's white, yellow, red and black groups;
 * any other group renders white.
 */
@SideOnly(Side.CLIENT)
public class ModelChickenPet extends ColoredObjPetModel {

	/**
	 * Keys must match the OBJ group names exactly; unmatched groups render white, i.e. at the base
	 * colour.
	 */
	private static final Map<String, float[]> COLORS = new HashMap<String, float[]>();
	static {
		// Black is kept slightly above zero, so it still scales a little with the incoming colour.
		final float[] BLACK  = {0.03f, 0.03f, 0.03f};
		final float[] RED    = {0.85f, 0.15f, 0.15f};
		final float[] WHITE  = {0.95f, 0.95f, 0.95f};
		final float[] YELLOW = {1.00f, 0.80f, 0.20f};

		COLORS.put("Chicken_white",  WHITE);
		COLORS.put("Chicken_yellow", YELLOW);
		COLORS.put("Chicken_red",    RED);
		COLORS.put("Chicken_black",  BLACK);
	}

	public ModelChickenPet() {
		// The 180 degree Z rotation turns the model upright; the -1.077 Y offset is applied after
		// scaling.
		super("models/extra/chicken.obj",
			  1.4F, 180.0F,           // scale, rotZ
			  0.0F, -1.077F, 0.0F);   // translate
	}

	@Override
	protected Map<String, float[]> groupColors() {
		return COLORS;
	}

}
