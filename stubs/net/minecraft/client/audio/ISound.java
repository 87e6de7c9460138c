// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound {
    ResourceLocation func_147650_b();
}
