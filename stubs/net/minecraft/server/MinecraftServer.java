// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.server;

import java.io.File;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.command.ServerCommandManager;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

/** The running server: its worlds, players, commands and ticks. It is also the console. */
public class MinecraftServer implements ICommandSender {
    private static MinecraftServer running;

    public WorldServer[] field_71305_c;
    private final ServerConfigurationManager configManager = new ServerConfigurationManager(this);
    private final ServerCommandManager commandManager = new ServerCommandManager();
    private final PlayerProfileCache profileCache;

    /** Worlds for the given dimensions (the first is the overworld) saved under worldDir. */
    public MinecraftServer(File worldDir, int... dimensions) {
        worldDir.mkdirs();
        field_71305_c = new WorldServer[dimensions.length];
        for (int i = 0; i < dimensions.length; i++) {
            field_71305_c[i] = new WorldServer(worldDir, dimensions[i]);
        }
        profileCache = new PlayerProfileCache(new File(worldDir, "usercache.json"));
        running = this;
    }

    public static MinecraftServer func_71276_C() { return running; }

    public ServerConfigurationManager func_71203_ab() { return configManager; }
    public PlayerProfileCache func_152358_ax() { return profileCache; }
    public ServerCommandManager getCommandManager() { return commandManager; }

    public String[] func_71213_z() {
        String[] names = new String[configManager.field_72404_b.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ICommandSender) configManager.field_72404_b.get(i)).func_70005_c_();
        }
        return names;
    }

    public WorldServer worldForDimension(int dimension) {
        for (WorldServer w : field_71305_c) if (w.dimension == dimension) return w;
        return null;
    }

    public void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // No WorldTickEvent is posted for each world here, unlike FML.
        for (WorldServer w : field_71305_c) w.tick();
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Unloads every world (WorldEvent.Unload on the Forge bus); the server is then no longer running. */
    public void stop() {
        // Nothing is saved here; the vanilla stop saves every world before unloading.
        for (WorldServer w : field_71305_c) MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(w));
        if (running == this) running = null;
    }

    public String func_70005_c_() { return "Server"; }

    public void func_145747_a(IChatComponent message) { System.out.println("[console] " + message.func_150260_c()); }

    public boolean func_70003_b(int level, String command) { return true; }
}
