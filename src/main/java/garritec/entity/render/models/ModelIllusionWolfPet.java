package garritec.entity.render.models;

import net.minecraft.client.model.ModelBase;

/**
 * Placeholder for the Illusion Wolf pet's model: there is no art for it here, so it renders nothing.
 */
public class ModelIllusionWolfPet extends ModelBase {

	/**
	 * Empty: no parts are built, so this model draws nothing.
	 */
	public ModelIllusionWolfPet() {}
}
