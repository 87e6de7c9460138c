// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.resources;

import java.io.InputStream;

public interface IResource {
    InputStream func_110527_b();
}
