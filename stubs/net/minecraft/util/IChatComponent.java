// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.util;

public interface IChatComponent {
    /** The text with its formatting codes. */
    String func_150260_c();
}
