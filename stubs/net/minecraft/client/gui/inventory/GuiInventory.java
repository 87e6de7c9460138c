// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

public class GuiInventory {
    /** Renders the entity on the screen at (x, y), scaled, turned by yaw and pitch, through its renderer. */
    public static void func_147046_a(int x, int y, int scale, float yaw, float pitch, EntityLivingBase entity) {
        // Unlike the game, this sets no lighting and leaves the entity's angles unchanged.
        GL11.glPushMatrix();
        try {
            GL11.glTranslatef(x, y, 50.0F);
            GL11.glScalef(-scale, scale, scale);
            GL11.glRotatef(yaw, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
            RenderManager.field_78727_a.renderEntityWithPosYaw(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        } finally {
            GL11.glPopMatrix();
        }
    }
}
