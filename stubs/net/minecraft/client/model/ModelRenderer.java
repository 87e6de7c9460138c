// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.model;

import org.lwjgl.opengl.GL11;

/** A model part: boxes about a rotation point; rendering draws no picture here. */
public class ModelRenderer {
    public float field_78795_f, field_78796_g, field_78808_h;
    public boolean field_78809_i;
    public float rotationPointX, rotationPointY, rotationPointZ;

    public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
        model.boxList.add(this);
    }

    /**
     * Keeps no box, unlike the game, which adds one to the part.
     */
    public ModelRenderer func_78789_a(float x, float y, float z, int w, int h, int d) { return this; }

    public void func_78793_a(float x, float y, float z) { rotationPointX = x; rotationPointY = y; rotationPointZ = z; }

    /** The texture's size; the stand-in draws no texture. */
    public ModelRenderer func_78787_b(int w, int h) { return this; }

    public void func_78785_a(float scale) {
        GL11.glPushMatrix();
        GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
        GL11.glRotatef((float) Math.toDegrees(field_78808_h), 0F, 0F, 1F);
        GL11.glRotatef((float) Math.toDegrees(field_78796_g), 0F, 1F, 0F);
        GL11.glRotatef((float) Math.toDegrees(field_78795_f), 1F, 0F, 0F);
        GL11.glPopMatrix();
    }
}
