// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.command;

public class CommandException extends RuntimeException {
    /**
     * Unlike the game, the args are dropped.
     */
    public CommandException(String message, Object... args) { super(message); }
}
