// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * A flat world: solid stone below y 64, air from y 64 up. It holds its entities and players, gives
 * each tick to its entities, and drops the dead ones.
 */
public abstract class World implements IBlockAccess {
    public static final int GROUND_Y = 64;

    public final boolean field_72995_K;
    public final int dimension;
    public final List field_73010_i = new ArrayList();
    public List<Entity> loadedEntityList = new ArrayList<Entity>();
    private final File saveRoot;
    private long totalTime;

    protected World(File saveRoot, int dimension, boolean remote) {
        this.saveRoot = saveRoot;
        this.dimension = dimension;
        this.field_72995_K = remote;
    }

    public Block func_147439_a(int x, int y, int z) { return y < GROUND_Y ? Blocks.field_150348_b : Blocks.field_150350_a; }

    public static boolean func_147466_a(IBlockAccess world, int x, int y, int z) { return world.func_147439_a(x, y, z).func_149721_r(); }

    /** Adds the entity and posts EntityJoinWorldEvent on the Forge bus. */
    @SuppressWarnings("unchecked")
    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        entity.field_70128_L = false;
        loadedEntityList.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add(entity);
        // The result is ignored here; in Forge a canceled join keeps a non-player entity out and
        // returns false.
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this));
        return true;
    }

    public void removeEntity(Entity entity) {
        loadedEntityList.remove(entity);
        field_73010_i.remove(entity);
    }

    public Entity func_73045_a(int id) {
        for (Entity e : loadedEntityList) if (e.func_145782_y() == id) return e;
        return null;
    }

    public long func_82737_E() { return totalTime; }

    public ISaveHandler func_72860_G() {
        return new ISaveHandler() {
            public File func_75765_b() { return saveRoot; }
        };
    }

    public void tick() {
        totalTime++;
        for (Entity e : new ArrayList<Entity>(loadedEntityList)) {
            if (!e.field_70128_L) e.func_70071_h_();
            if (e.field_70128_L) removeEntity(e);
        }
    }
}
