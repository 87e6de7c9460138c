/*
 * Poses a client-side biped model with both arms held forward, swinging and swaying. The per-frame
 * hook lets the parent compute its pose, then overwrites the arm angles on field_78112_f and
 * field_78113_g from field_78095_p and ageInTicks.
 */
package garritec.entity.render.models;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

@SideOnly(Side.CLIENT)
public class ModelNinjaZombiePet extends ModelBiped {

	public ModelNinjaZombiePet() {
		this(0.0F, false);
	}

	protected ModelNinjaZombiePet(float modelSize, float yOffset, int textureWidth, int textureHeight) {
		super(modelSize, yOffset, textureWidth, textureHeight);
	}

	/**
	 * Texture width is always 64; the flag picks a height of 32 or 64. The no-argument constructor
	 * uses size 0 and height 64.
	 */
	public ModelNinjaZombiePet(float modelSize, boolean halfHeightTexture) {
		super(modelSize, 0.0F, 64, halfHeightTexture ? 32 : 64);
	}

	// Arms held straight forward like a zombie, with swing and idle sway.
	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
	{
		// The parent must run first, because the lines below replace the arm angles it sets; run
		// afterward, it would undo them.
		super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

		final float swingSin = MathHelper.func_76126_a(this.field_78095_p * (float)Math.PI);
		// The progress term is eased before the sine. At field_78095_p 0.5, swingSin is 1 and
		// swingEase is sin(0.75π), about 0.707.
		final float swingEase = MathHelper.func_76126_a((1.0F - (1.0F - this.field_78095_p) * (1.0F - this.field_78095_p)) * (float)Math.PI);

		// The Z angles are zeroed here because the sway below is added with += and -=, so this
		// reset keeps it from piling up across frames.
		this.field_78112_f.field_78808_h = 0.0F;
		this.field_78113_g.field_78808_h = 0.0F;
		this.field_78112_f.field_78796_g = -(0.1F - swingSin * 0.6F);
		this.field_78113_g.field_78796_g = 0.1F - swingSin * 0.6F;
		this.field_78112_f.field_78795_f = -((float)Math.PI / 2F);
		this.field_78113_g.field_78795_f = -((float)Math.PI / 2F);
		// At progress 0.5, each X angle moves by 1.2 - 0.283 = 0.917 from -π/2; at progress 0 both
		// terms are 0, so the X angles stay at -π/2.
		this.field_78112_f.field_78795_f -= swingSin * 1.2F - swingEase * 0.4F;
		this.field_78113_g.field_78795_f -= swingSin * 1.2F - swingEase * 0.4F;
		// The cosine term ranges from 0 to 0.1 and is applied with opposite signs, so the two arms
		// tilt as mirror images.
		this.field_78112_f.field_78808_h += MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
		this.field_78113_g.field_78808_h -= MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F;
		this.field_78112_f.field_78795_f += MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
		this.field_78113_g.field_78795_f -= MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
	}
}
