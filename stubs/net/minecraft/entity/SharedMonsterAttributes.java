// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute field_111267_a = attribute("generic.maxHealth", 20.0D);
    public static final IAttribute field_111265_b = attribute("generic.followRange", 32.0D);
    public static final IAttribute field_111263_d = attribute("generic.movementSpeed", 0.7D);

    private static IAttribute attribute(final String name, final double def) {
        return new IAttribute() {
            public String getName() { return name; }
            public double getDefaultValue() { return def; }
        };
    }
}
