// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.player;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

/** A player on the server. The chat it receives is kept, and printed when the host gives a stream. */
public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer server;
    public final List<String> chatLog = new ArrayList<String>();
    public PrintStream chatOut;

    public EntityPlayerMP(MinecraftServer server, World world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public void func_145747_a(IChatComponent message) {
        chatLog.add(message.func_150260_c());
        if (chatOut != null) chatOut.println("[chat] " + message.func_150260_c().replaceAll("\u00a7.?", ""));
    }

    /** Operators may use every command; other players only those of level 0. */
    public boolean func_70003_b(int level, String command) {
        // Ignores the command name and the operator's level, unlike vanilla.
        return level <= 0 || server.func_71203_ab().func_152596_g(func_146103_bH());
    }
}
