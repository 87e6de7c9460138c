// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** The online players and the operators; logs players in and out, respawns them and moves them between worlds. */
public class ServerConfigurationManager {
    private final MinecraftServer server;
    public final List field_72404_b = new ArrayList();
    private final Set<UUID> ops = new HashSet<UUID>();

    public ServerConfigurationManager(MinecraftServer server) { this.server = server; }

    public void addOp(GameProfile profile) { ops.add(profile.getId()); }

    public boolean func_152596_g(GameProfile profile) { return profile != null && ops.contains(profile.getId()); }

    public EntityPlayerMP func_152612_a(String name) {
        for (Object o : field_72404_b) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /** Joins the player to its world at the spawn point, then posts PlayerLoggedInEvent. */
    @SuppressWarnings("unchecked")
    public void playerLoggedIn(EntityPlayerMP player) {
        server.func_152358_ax().addEntry(player.func_146103_bH());
        field_72404_b.add(player);
        player.func_70012_b(0.5, World.GROUND_Y, 0.5, 0, 0);
        player.field_70170_p.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void playerLoggedOut(EntityPlayerMP player) {
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.field_70170_p.removeEntity(player);
        field_72404_b.remove(player);
    }

    /** Back at the spawn point of its world, then PlayerRespawnEvent. */
    public void respawnPlayer(EntityPlayerMP player) {
        // Moves the same player object here; vanilla builds a new player on respawn.
        player.field_70170_p.removeEntity(player);
        player.func_70012_b(0.5, World.GROUND_Y, 0.5, 0, 0);
        player.field_70170_p.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void transferPlayerToDimension(EntityPlayerMP player, int dimension) {
        WorldServer target = server.worldForDimension(dimension);
        if (target == null) throw new IllegalArgumentException("No world for dimension " + dimension);
        player.field_70170_p.removeEntity(player);
        // No PlayerChangedDimensionEvent is posted here, unlike FML.
        target.func_72838_d(player);
    }
}
