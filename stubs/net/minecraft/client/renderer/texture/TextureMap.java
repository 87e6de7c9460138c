// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

/** Item icons: "domain:name" is the texture textures/items/name.png of that domain; a missing one is an error. */
public class TextureMap implements IIconRegister {
    private final IResourceManager resources;

    public TextureMap(IResourceManager resources) { this.resources = resources; }

    public IIcon func_94245_a(final String name) {
        ResourceLocation loc = new ResourceLocation(name);
        ResourceLocation file = new ResourceLocation(loc.func_110624_b(), "textures/items/" + loc.func_110623_a() + ".png");
        try {
            resources.func_110536_a(file);
        } catch (IOException e) {
            // The game shows its missing icon rather than throwing.
            throw new IllegalStateException("Missing icon resource: " + file, e);
        }
        return new IIcon() {
            public String getIconName() { return name; }
        };
    }
}
