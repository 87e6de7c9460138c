/*
 * Feeds a fixed OBJ mesh, a PNG texture and fixed numeric settings to the shared OBJ pet base.
 */
package garritec.entity.render.models;

public class ModelMatatabiPet extends AbstractObjPetModel {

    public ModelMatatabiPet() {
        super("models/tb/matatabi.obj", "models/tb/matatabi.png", 0.65F, 180.0F, 0, -1.5F, 5);
    }

}
