// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

/** A humanoid: head, body, two arms and two legs; arms and legs swing while walking. */
public class ModelBiped extends ModelBase {
    public ModelRenderer bipedHead, bipedBody, field_78112_f, field_78113_g, bipedRightLeg, bipedLeftLeg;

    public ModelBiped(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        field_78090_t = textureWidth;
        field_78089_u = textureHeight;
        bipedHead = part(-4, -8, -4, 8, 8, 8, 0, yOffset, 0);
        bipedBody = part(-4, 0, -2, 8, 12, 4, 0, yOffset, 0);
        field_78112_f = part(-3, -2, -2, 4, 12, 4, -5, 2 + yOffset, 0);
        field_78113_g = part(-1, -2, -2, 4, 12, 4, 5, 2 + yOffset, 0);
        bipedRightLeg = part(-2, 0, -2, 4, 12, 4, -2, 12 + yOffset, 0);
        bipedLeftLeg = part(-2, 0, -2, 4, 12, 4, 2, 12 + yOffset, 0);
    }

    /**
     * Every part takes texture offset 0,0 here, unlike Minecraft, which gives the body, arms and
     * legs their own offsets and mirrors the left limbs.
     */
    private ModelRenderer part(float x, float y, float z, int w, int h, int d, float px, float py, float pz) {
        ModelRenderer r = new ModelRenderer(this, 0, 0);
        r.func_78789_a(x, y, z, w, h, d);
        r.func_78793_a(px, py, pz);
        return r;
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch, float scale, Entity entity) {
        bipedHead.field_78796_g = (float) Math.toRadians(headYaw);
        bipedHead.field_78795_f = (float) Math.toRadians(headPitch);
        // The cycle uses 0.66 and the legs swing by limbSwingAmount alone, where Minecraft uses
        // 0.6662 and scales the legs by 1.4.
        float swing = MathHelper.func_76134_b(limbSwing * 0.66F) * limbSwingAmount;
        field_78112_f.field_78795_f = -swing;
        field_78113_g.field_78795_f = swing;
        bipedRightLeg.field_78795_f = swing;
        bipedLeftLeg.field_78795_f = -swing;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, age, headYaw, headPitch, scale, entity);
        for (ModelRenderer r : boxList) r.func_78785_a(scale);
    }
}
