/*
 * Builds a six-part snake model (three body segments, neck, head and tongue) on a 64x32 texture,
 * all pivoted just above the ground. The living-animation hook runs before each render and resets
 * every pivot and rotation to one of two fixed poses: a raised, coiled pose while the entity is
 * riding, or the straight ground pose that the constructor also sets. The render method then calls
 * the angle method, which layers motion on top of that pose: a tongue flick always, and a
 * side-to-side sway only when not riding. Only after that does it draw every part at the given
 * scale.
 */
package garritec.entity.render.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

public class ModelWrigglingSnakePet extends ModelBase
{
	final ModelRenderer body;
	final ModelRenderer body2;
	final ModelRenderer body3;
	final ModelRenderer neck;
	final ModelRenderer head;
	final ModelRenderer tongue;
	
	/**
	 * Each part reads a separate texture region. Neck, head and tongue share the first segment's
	 * pivot at z -5, so their negative z box offsets (-8.5, -12.5, -15.5) place them in front of
	 * it.
	 */
	public ModelWrigglingSnakePet()
	{
		this.field_78090_t = 64;
		this.field_78089_u = 32;
		
		this.body = new ModelRenderer(this, 0, 0);
		this.body.func_78789_a(-1.5F, -1.5F, -4.5F, 3, 3, 9);
		this.body.func_78793_a(0.0F, 22.5F, -5.0F);
		this.body.func_78787_b(64, 32);
		this.body.field_78809_i = true;
		this.setRotation(this.body, 0.0F, 0.0F, 0.0F);
		
		this.body2 = new ModelRenderer(this, 24, 0);
		this.body2.func_78789_a(-1.5F, -1.5F, -4.5F, 3, 3, 9);
		this.body2.func_78793_a(0.0F, 22.5F, 3.0F);
		this.body2.func_78787_b(64, 32);
		this.body2.field_78809_i = true;
		this.setRotation(this.body2, 0.0F, 0.0F, 0.0F);
		
		this.body3 = new ModelRenderer(this, 0, 12);
		this.body3.func_78789_a(-1.5F, -1.5F, -4.5F, 3, 3, 9);
		this.body3.func_78793_a(0.0F, 22.5F, 11.0F);
		this.body3.func_78787_b(64, 32);
		this.body3.field_78809_i = true;
		this.setRotation(this.body3, 0.0F, 0.0F, 0.0F);
		
		this.neck = new ModelRenderer(this, 24, 12);
		this.neck.func_78789_a(-1.5F, 0.0F, -8.5F, 3, 3, 5);
		this.neck.func_78793_a(0.0F, 22.5F, -5.0F);
		this.neck.func_78787_b(64, 32);
		this.neck.field_78809_i = true;
		// The neck is pitched by about -21 degrees so it angles between the body and the slightly
		// higher head box.
		this.setRotation(this.neck, -0.3665191F, 0.0F, 0.0F);
		
		this.head = new ModelRenderer(this, 40, 12);
		this.head.func_78789_a(-2.0F, -3.0F, -12.5F, 4, 3, 5);
		this.head.func_78793_a(0.0F, 22.4F, -5.0F);
		this.head.func_78787_b(64, 32);
		this.head.field_78809_i = true;
		this.setRotation(this.head, 0.0F, 0.0F, 0.0F);
		
		this.tongue = new ModelRenderer(this, 0, 24);
		// The tongue box has zero height, so it renders as a flat plate.
		this.tongue.func_78789_a(-1.5F, -1.0F, -15.5F, 3, 0, 4);
		this.tongue.func_78793_a(0.0F, 22.4F, -5.0F);
		this.tongue.func_78787_b(64, 32);
		this.tongue.field_78809_i = true;
		this.setRotation(this.tongue, 0.0F, 0.0F, 0.0F);
	}
	
	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		
		this.body.func_78785_a(scale);
		this.body2.func_78785_a(scale);
		this.body3.func_78785_a(scale);
		this.neck.func_78785_a(scale);
		this.head.func_78785_a(scale);
		this.tongue.func_78785_a(scale);
	}
	
	@Override
	public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks)
	{
		// Both branches set every part's pivot and yaw, so the pose from the other branch never
		// carries into the next frame. Angles are radians; for example, 2.094395 is 120 degrees.
		if (entity.func_70115_ae())
		{
			this.body.func_78793_a(3.0F, 41.0F, -3.0F);
			this.setRotation(this.body, 0.0F, 1.151917F, 0.0F);
			
			this.body2.func_78793_a(4.0F, 41.0F, 3.0F);
			this.setRotation(this.body2, 0.0F, -0.5235987F, 0.0F);
			
			this.body3.func_78793_a(-2.0F, 41.0F, 6.0F);
			this.setRotation(this.body3, 0.0F, -1.919862F, 0.0F);
			
			this.neck.func_78793_a(3.0F, 41.0F, -5.0F);
			this.setRotation(this.neck, -0.3665191F, 1.832596F, 0.0F);
			
			this.head.func_78793_a(2.0F, 40.9F, -7.0F);
			this.setRotation(this.head, 0.0F, 2.094395F, 0.0F);
			
			this.tongue.func_78793_a(2.0F, 40.9F, -7.0F);
			this.setRotation(this.tongue, 0.0F, 2.094395F, 0.0F);
		}
		else
		{
			// These values repeat the constructor's ground pose.
			this.body.func_78793_a(0.0F, 22.5F, -5.0F);
			this.setRotation(this.body, 0.0F, 0.0F, 0.0F);
			
			this.body2.func_78793_a(0.0F, 22.5F, 3.0F);
			this.setRotation(this.body2, 0.0F, 0.0F, 0.0F);
			
			this.body3.func_78793_a(0.0F, 22.5F, 11.0F);
			this.setRotation(this.body3, 0.0F, 0.0F, 0.0F);
			
			this.neck.func_78793_a(0.0F, 22.5F, -5.0F);
			this.setRotation(this.neck, -0.3665191F, 0.0F, 0.0F);
			
			this.head.func_78793_a(0.0F, 22.4F, -5.0F);
			this.setRotation(this.head, 0.0F, 0.0F, 0.0F);
			
			this.tongue.func_78793_a(0.0F, 22.4F, -5.0F);
			this.setRotation(this.tongue, 0.0F, 0.0F, 0.0F);
		}
	}
	
	/**
	 * Writes pitch, yaw and roll (x, y, z) in radians.
	 */
	private void setRotation(ModelRenderer model, float x, float y, float z)
	{
		model.field_78795_f = x;
		model.field_78796_g = y;
		model.field_78808_h = z;
	}
	
	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
	{
		// Assumes the entity is living; any other entity type makes this cast throw.
		EntityLivingBase snake = (EntityLivingBase) entity;
		
		// The tongue pitch is 0.03*sin(age*10+1)+0.03, so it stays between 0 and 0.06 rad. The
		// factor of 10 makes the flick fast.
		if (snake.func_70115_ae()) this.tongue.field_78795_f = 0.03F * MathHelper.func_76126_a(ageInTicks * 10.0F + 1.0F) + 0.03F;
		else
		{
			this.tongue.field_78795_f = 0.03F * MathHelper.func_76126_a(ageInTicks * 10.0F + 1.0F) + 0.03F;
			// Every sway term shares cos(limbSwing*0.6) and is scaled by limbSwingAmount, so a
			// still snake (amount 0) lies straight. body2 uses -0.7, so the middle segment swings
			// opposite to the others. For example, with cos=1 and amount 1: body 0.7, body2 -0.7,
			// head 0.4.
			this.head.field_78796_g = MathHelper.func_76134_b(limbSwing * 0.6F) * 0.4F * limbSwingAmount;
			this.tongue.field_78796_g = MathHelper.func_76134_b(limbSwing * 0.6F) * 0.4F * limbSwingAmount;
			this.neck.field_78796_g = MathHelper.func_76134_b(limbSwing * 0.6F) * 0.4F * limbSwingAmount;
			this.body.field_78796_g = MathHelper.func_76134_b(limbSwing * 0.6F) * 0.7F * limbSwingAmount;
			this.body2.field_78796_g = MathHelper.func_76134_b(limbSwing * 0.6F) * -0.7F * limbSwingAmount;
			this.body3.field_78796_g = MathHelper.func_76134_b(limbSwing * 0.6F) * 0.7F * limbSwingAmount;
		}
	}
}
