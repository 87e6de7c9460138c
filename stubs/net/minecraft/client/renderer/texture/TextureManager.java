// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.renderer.texture;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final IResourceManager resources;
    /** The texture bound last. */
    public ResourceLocation bound;

    public TextureManager(IResourceManager resources) { this.resources = resources; }

    /** Binds the texture; a texture with no file is an error. */
    public void func_110577_a(ResourceLocation location) {
        try {
            resources.func_110536_a(location);
        } catch (IOException e) {
            // The game falls back to its missing texture.
            throw new IllegalStateException("Missing texture resource: " + location, e);
        }
        bound = location;
    }
}
