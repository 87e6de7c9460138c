// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    String func_70005_c_();
    void func_145747_a(IChatComponent message);
    /** Whether this sender may use a command needing the given permission level. */
    boolean func_70003_b(int permissionLevel, String commandName);
}
