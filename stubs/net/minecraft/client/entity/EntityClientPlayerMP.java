// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** The client's copy of its player. */
public class EntityClientPlayerMP extends EntityPlayer {
    public EntityClientPlayerMP(World world, GameProfile profile) { super(world, profile); }

    /**
     * Chat is dropped here; Minecraft adds it to the chat window.
     */
    public void func_145747_a(IChatComponent message) {}

    public boolean func_70003_b(int level, String command) { return false; }
}
