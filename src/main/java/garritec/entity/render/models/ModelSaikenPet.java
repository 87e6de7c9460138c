/*
 * Feeds the saiken OBJ mesh, texture and fixed numeric settings to the shared base.
 */
package garritec.entity.render.models;

public class ModelSaikenPet extends AbstractObjPetModel {

    public ModelSaikenPet() {
        super("models/tb/saiken.obj", "models/tb/saiken.png", 2, 180.0F, 0, -0.7F, 0);
    }
}
