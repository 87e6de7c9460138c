// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
    private final GameProfile profile;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    /** The stack in the player's hand, or null. */
    public ItemStack heldItem;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.profile = profile;
        this.uniqueId = profile.getId();
    }

    public GameProfile func_146103_bH() { return profile; }

    @Override public String func_70005_c_() { return profile.getName(); }

    @Override public float func_70047_e() { return 1.62F; }
}
