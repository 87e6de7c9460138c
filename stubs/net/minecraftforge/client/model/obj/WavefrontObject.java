// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.client.model.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.minecraftforge.client.model.IModelCustom;

/** An OBJ read into its named groups ("g" or "o" lines); faces before any group go to "default". */
public class WavefrontObject implements IModelCustom {
    public final String fileName;
    public final ArrayList<GroupObject> groupObjects = new ArrayList<GroupObject>();

    public WavefrontObject(String fileName, InputStream in) throws IOException {
        this.fileName = fileName;
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        GroupObject current = null;
        String line;
        while ((line = r.readLine()) != null) {
            String t = line.trim();
            if (t.startsWith("g ") || t.startsWith("o ")) {
                current = new GroupObject(t.substring(2).trim());
                groupObjects.add(current);
            } else if (t.startsWith("f ")) {
                if (current == null) { current = new GroupObject("default"); groupObjects.add(current); }
                current.faceCount++;
            }
        }
    }

    public void renderAll() {
        for (GroupObject g : groupObjects) g.render();
    }
}
