// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;

/** Moves its entity in a straight line toward the target each tick; the stand-in world is flat and open. */
public class PathNavigate {
    private final EntityLiving entity;
    private double[] target;
    private double speed;

    public PathNavigate(EntityLiving entity) { this.entity = entity; }

    public boolean func_75492_a(double x, double y, double z, double speed) {
        this.target = new double[]{x, y, z};
        this.speed = speed;
        // Always true here; vanilla gives false when no path is found.
        return true;
    }

    public void func_75499_g() { target = null; }

    public boolean func_75500_f() { return target == null; }

    public void onUpdateNavigation() {
        if (target == null) return;
        double step = speed * entity.func_110148_a(SharedMonsterAttributes.field_111263_d).getValue();
        double dx = target[0] - entity.field_70165_t, dz = target[2] - entity.field_70161_v;
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= step) {
            entity.setPosition(target[0], target[1], target[2]);
            target = null;
        } else {
            entity.setPosition(entity.field_70165_t + dx / dist * step, target[1], entity.field_70161_v + dz / dist * step);
        }
    }
}
