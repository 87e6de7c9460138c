// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.client.model;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.obj.WavefrontObject;

public class AdvancedModelLoader {
    /** Loads /assets/&lt;domain&gt;/&lt;path&gt; from the classpath; only .obj models. */
    public static IModelCustom loadModel(ResourceLocation loc) {
        String path = "/assets/" + loc.func_110624_b() + "/" + loc.func_110623_a();
        if (!path.toLowerCase().endsWith(".obj")) throw new IllegalArgumentException("Unsupported model type: " + loc);
        try (InputStream in = AdvancedModelLoader.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("Missing model resource: " + loc);
            return new WavefrontObject(loc.toString(), in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read model " + loc, e);
        }
    }
}
