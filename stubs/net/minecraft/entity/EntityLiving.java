// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase {
    protected final EntityAITasks field_70714_bg = new EntityAITasks();
    private final PathNavigate navigator;
    private final EntityLookHelper lookHelper;

    public EntityLiving(World world) {
        super(world);
        navigator = new PathNavigate(this);
        lookHelper = new EntityLookHelper(this);
    }

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111265_b);
    }

    /**
     * Only the tasks and the navigator run here; Minecraft also updates target tasks, senses and
     * the move, look and jump helpers.
     */
    @Override protected void updateAITasks() {
        field_70714_bg.onUpdateTasks();
        navigator.onUpdateNavigation();
    }

    public PathNavigate func_70661_as() { return navigator; }
    public EntityLookHelper func_70671_ap() { return lookHelper; }
    public int func_70646_bf() { return 40; }
    protected boolean func_70085_c(EntityPlayer player) { return false; }
    protected String func_70639_aQ() { return null; }
    protected boolean func_70692_ba() { return true; }
}
