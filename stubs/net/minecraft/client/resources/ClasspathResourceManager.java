// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

/** Reads /assets/&lt;domain&gt;/&lt;path&gt; from the classpath; a missing file is a FileNotFoundException. */
public class ClasspathResourceManager implements IResourceManager {
    public IResource func_110536_a(ResourceLocation location) throws FileNotFoundException {
        final String path = "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        if (ClasspathResourceManager.class.getResource(path) == null) throw new FileNotFoundException(location.toString());
        return new IResource() {
            public InputStream func_110527_b() { return ClasspathResourceManager.class.getResourceAsStream(path); }
        };
    }
}
