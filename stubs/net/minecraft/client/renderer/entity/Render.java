// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render {
    protected float field_76989_e;

    public abstract void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    protected abstract ResourceLocation func_110775_a(Entity entity);

    protected void bindEntityTexture(Entity entity) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(func_110775_a(entity));
    }

    public FontRenderer func_76983_a() {
        Minecraft mc = Minecraft.func_71410_x();
        return mc == null ? null : mc.field_71466_p;
    }
}
