// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final Map<IAttribute, IAttributeInstance> attributes = new HashMap<IAttribute, IAttributeInstance>();

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
    }

    @Override protected void func_70088_a() {}

    protected void func_110147_ax() {
        // The game also registers knockback resistance here.
        func_110148_a(SharedMonsterAttributes.field_111267_a);
        func_110148_a(SharedMonsterAttributes.field_111263_d);
    }

    /** The entity's value of an attribute, created at its default on first use. */
    public IAttributeInstance func_110148_a(final IAttribute attribute) {
        IAttributeInstance inst = attributes.get(attribute);
        // The game returns null for an unregistered attribute instead of creating it.
        if (inst == null) {
            inst = new IAttributeInstance() {
                private double value = attribute.getDefaultValue();
                public void func_111128_a(double v) { value = v; }
                public double getValue() { return value; }
            };
            attributes.put(attribute, inst);
        }
        return inst;
    }

    @Override public void func_70071_h_() {
        super.func_70071_h_();
        if (func_70650_aV()) updateAITasks();
    }

    /** Task-based AI, run each tick when {@link #func_70650_aV()} is true. */
    protected void updateAITasks() {}

    protected boolean func_70650_aV() { return false; }
    protected String func_70621_aR() { return "game.neutral.hurt"; }
    protected String func_70673_aS() { return "game.neutral.die"; }
    protected void func_70628_a(boolean recentlyHit, int looting) {}
    protected void func_82160_b(boolean recentlyHit, int looting) {}
}
