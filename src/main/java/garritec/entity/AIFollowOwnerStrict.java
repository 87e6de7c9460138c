/*
 * Moves a pet along its path navigator toward its formation slot beside the owner. The start check
 * finds the owner in the pet's world and stores it in the owner field, which the continue check
 * and tick then reuse. Reset clears that field and stops navigation. While running, the pet faces
 * the owner and repaths every 10 ticks to follow a moving owner, ending near the slot or when no
 * path remains.
 */
package garritec.entity;

import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.PathNavigate;

/**
 * Follow AI that paths the pet to its formation slot around the owner
 * ({@link EntityPet#formationOffset()}). Starts once the pet is at least {@code startDistance} away
 * from its slot or from the owner, and stops within {@code stopDistance} of its slot.
 */
public class AIFollowOwnerStrict extends EntityAIBase
{
    private final EntityPet pet;
    private final PathNavigate nav;
    private final double speed;
    private final float stopDistance;
    private final float startDistance;
    private EntityPlayer owner;
    private int repathDelay;

    public AIFollowOwnerStrict(EntityPet pet, double speed, float stopDistance, float startDistance)
    {
        this.pet = pet;
        this.nav = pet.func_70661_as();
        this.speed = speed;
        this.stopDistance = stopDistance;
        this.startDistance = startDistance;
        this.func_75248_a(3); // MUTEX_MOVE | MUTEX_LOOK
    }

    @Override public boolean func_75250_a()
    {
        EntityPlayer owner = pet.getOwnerPlayer();
        if (owner == null) return false;
        double[] off = pet.formationOffset();
        double dx = pet.field_70165_t - (owner.field_70165_t + off[0]), dz = pet.field_70161_v - (owner.field_70161_v + off[1]);
        // Squared distances avoid a square root, and the task starts if either distance reaches
        // startDistance, e.g. slot 5 away but owner 9 away with startDistance 8 gives 81 ≥ 64.
        if (dx * dx + dz * dz < startDistance * startDistance && pet.func_70068_e(owner) < startDistance * startDistance) return false;
        this.owner = owner;
        return true;
    }

    @Override public boolean func_75253_b()
    {
        if (nav.func_75500_f()) return false;
        if (owner == null) return false;
        double[] off = pet.formationOffset();
        double dx = pet.field_70165_t - (owner.field_70165_t + off[0]), dz = pet.field_70161_v - (owner.field_70161_v + off[1]);
        return dx * dx + dz * dz > stopDistance * stopDistance;
    }

    /**
     * Zero makes the first tick path at once instead of after 10 ticks.
     */
    @Override public void func_75249_e() { repathDelay = 0; }

    @Override public void func_75251_c()
    {
        owner = null;
        nav.func_75499_g();
    }

    @Override public void func_75246_d()
    {
        if (owner == null) return;
        pet.func_70671_ap().func_75651_a(owner, 10.0F, pet.func_70646_bf());
        if (--repathDelay <= 0)
        {
            repathDelay = 10;
            double[] off = pet.formationOffset();
            // Uses the owner's own height, since the offset covers only x and z.
            nav.func_75492_a(owner.field_70165_t + off[0], owner.field_70163_u, owner.field_70161_v + off[1], speed);
        }
    }
}
