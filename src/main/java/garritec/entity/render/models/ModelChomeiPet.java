package garritec.entity.render.models;

/**
 * Render model for Chomei. Loaded from {@code ndpets:models/tb/chomei.obj};
 * {@link AbstractObjPetModel} binds the {@code chomei.png} texture.
 */
public class ModelChomeiPet extends AbstractObjPetModel {

	public ModelChomeiPet() {
		// Scale 2.0 with a 180 degree Z rotation and a -0.2 Y offset.
		super("models/tb/chomei.obj", "models/tb/chomei.png",
			  2.0F, 180.0F, 0.0F, -0.2F, 0.0F);
	}
}
