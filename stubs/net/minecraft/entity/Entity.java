// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class Entity {
    private static int nextEntityId = 1;

    private final int entityId = nextEntityId++;
    protected UUID uniqueId = UUID.randomUUID();
    public final AxisAlignedBB field_70121_D = new AxisAlignedBB();
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double motionX, motionY, motionZ;
    public float field_70177_z, field_70125_A;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public float field_70138_W;
    public boolean field_70128_L;
    public int field_70173_aa;
    protected DataWatcher field_70180_af;

    public Entity(World world) {
        this.field_70170_p = world;
        this.field_70180_af = new DataWatcher(this);
        func_70088_a();
    }

    protected abstract void func_70088_a();

    public UUID func_110124_au() { return uniqueId; }
    public int func_145782_y() { return entityId; }
    public String func_70005_c_() { return getClass().getSimpleName(); }

    protected void func_70105_a(float width, float height) {
        field_70130_N = width;
        field_70131_O = height;
    }

    public void setPosition(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        // Only the box's bottom follows the position here; Minecraft sets the whole bounding box
        // from the width and height.
        field_70121_D.field_72338_b = y;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70177_z = yaw;
        field_70125_A = pitch;
        setPosition(x, y, z);
    }

    public void func_70024_g(double x, double y, double z) { motionX += x; motionY += y; motionZ += z; }

    public double func_70068_e(Entity e) {
        double dx = field_70165_t - e.field_70165_t, dy = field_70163_u - e.field_70163_u, dz = field_70161_v - e.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    public float func_70032_d(Entity e) { return (float) Math.sqrt(func_70068_e(e)); }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 func_70040_Z() {
        double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float func_70047_e() { return field_70131_O * 0.85F; }

    /** Ticks the entity once; the world calls it. */
    public void func_70071_h_() { field_70173_aa++; }

    public void func_70106_y() { field_70128_L = true; }

    public boolean func_70039_c(NBTTagCompound nbt) {
        if (field_70128_L) return false;
        // Only the class's simple name is written as the id, and no other data, unlike Minecraft,
        // which writes the registered name and the entity's full state.
        nbt.tags.put("id", getClass().getSimpleName());
        return true;
    }

    public AxisAlignedBB func_70046_E() { return null; }
    public AxisAlignedBB func_70114_g(Entity other) { return null; }
    public boolean func_70067_L() { return false; }
    public boolean func_70104_M() { return false; }
    public void func_70108_f(Entity other) {}
    public boolean func_70115_ae() { return false; }
    public boolean func_85031_j(Entity attacker) { return false; }
    public boolean func_85032_ar() { return false; }
    /**
     * True unless invulnerable here, while Minecraft's base method returns false either way.
     */
    public boolean func_70097_a(DamageSource source, float amount) { return !func_85032_ar(); }
}
