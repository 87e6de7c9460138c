// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {
    private final ResourceLocation sound;
    public final float pitch;

    private PositionedSoundRecord(ResourceLocation sound, float pitch) { this.sound = sound; this.pitch = pitch; }

    /** A sound heard everywhere (a screen's sound) at the given pitch. */
    public static PositionedSoundRecord func_147674_a(ResourceLocation sound, float pitch) { return new PositionedSoundRecord(sound, pitch); }

    public ResourceLocation func_147650_b() { return sound; }
}
