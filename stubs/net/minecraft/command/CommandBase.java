// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    public List func_71514_a() { return null; }

    public boolean func_71519_b(ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

    public List func_71516_a(ICommandSender sender, String[] args) { return null; }

    /** The options that start with the last typed word, ignoring case. */
    public static List func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> out = new ArrayList<String>();
        for (String o : options) if (o.toLowerCase().startsWith(last)) out.add(o);
        return out;
    }
}
