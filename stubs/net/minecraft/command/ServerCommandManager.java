// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentText;

/** The server's command list: runs a typed line for a sender and answers in its chat. */
public class ServerCommandManager {
    private final Map<String, ICommand> commands = new LinkedHashMap<String, ICommand>();

    public void registerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
        List aliases = command.func_71514_a();
        if (aliases != null) for (Object a : aliases) if (!commands.containsKey(a)) commands.put((String) a, command);
    }

    /** Returns 1 when the command ran, 0 otherwise. */
    public int executeCommand(ICommandSender sender, String line) {
        line = line.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cUnknown command. Try /help for a list of commands"));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("\u00a7cYou do not have permission to use this command."));
            return 0;
        }
        try {
            // No player selectors are expanded here, unlike the game.
            command.func_71515_b(sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7cUsage: " + e.getMessage()));
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7c" + e.getMessage()));
        } catch (RuntimeException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7cAn unknown error occurred while attempting to perform this command"));
            e.printStackTrace();
        }
        return 0;
    }

    /** Tab completion of a typed line: the named command's completions for the words after its name; null for an unknown command. */
    public List getPossibleCommands(ICommandSender sender, String line) {
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" ", -1);
        ICommand command = commands.get(words[0]);
        // A single word gives null here; the game lists the command names it begins.
        if (words.length < 2 || command == null) return null;
        return command.func_71516_a(sender, Arrays.copyOfRange(words, 1, words.length));
    }
}
