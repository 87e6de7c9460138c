// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.client.model.obj;

/** A named group of an OBJ; the stand-in renderer draws no picture, it only counts the faces. */
public class GroupObject {
    public final String name;
    public int faceCount;

    public GroupObject(String name) { this.name = name; }

    public void render() {}
}
