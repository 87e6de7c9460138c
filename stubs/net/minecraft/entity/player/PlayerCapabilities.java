// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    public boolean field_75098_d;
}
