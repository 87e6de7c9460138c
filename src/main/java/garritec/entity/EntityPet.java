package garritec.entity;

import java.util.UUID;

import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.ShinyColor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Tamed pet entity. Follows its owner and teleports to them when too far away; removes itself
 * when the owner is offline or in another world.
 *
 * Immortal, intangible and invulnerable.
 */
public class EntityPet extends EntityCreature
{
    // DataWatcher indices
    private static final int DW_PET_ID = 20;
    private static final int DW_OWNER_UUID = 21;
    private static final int DW_SHINY = 22;
    private static final int DW_OWNER_NAME = 23;
    private static final int DW_HAT = 24;

    /** Text shown as a chat bubble above the pet until {@link #bubbleExpiresAt}. */
    private String bubbleText;
    /**
     * Compared against the tick counter in getActiveBubble, so the bubble runs out without any
     * extra tick logic.
     */
    private int bubbleExpiresAt; // entity ticks (entity's field_70173_aa value)

    /** Slot of this pet in the ring formation around the owner. */
    private int slotIndex = 0;

    public int getSlotIndex() { return slotIndex; }
    /**
     * Negative slots are clamped to 0; large ones wrap around the ring of six through the angle.
     */
    public void setSlotIndex(int idx) { this.slotIndex = Math.max(0, idx); }

    /**
     * Position offset (dx, dz) from the owner based on {@link #slotIndex}. Six "slots" arranged in a
     * loose ring around the player so two pets don't stack on each other.
     */
    public double[] formationOffset()
    {
        // Slots are 60 degrees apart; slot 7 lands on the same spot as slot 1.
        double angle = slotIndex * Math.PI * 2.0 / 6.0;
        // Wider pets get a wider ring: a width of 0.5 gives a radius of 1.5 + 0.375 = 1.875
        // blocks.
        double radius = 1.5 + field_70130_N * 0.75;
        return new double[]{ Math.cos(angle) * radius, Math.sin(angle) * radius };
    }

    /**
     * Show {@code text} as a chat bubble floating above this pet for {@code durationTicks} (at least 20).
     * The renderer picks it up via {@link #getActiveBubble()}. Passing null clears any current bubble.
     */
    public void setChatBubble(String text, int durationTicks)
    {
        this.bubbleText = text;
        // A duration of 5 is raised to 20, so the bubble lasts at least one second at 20 ticks per
        // second.
        this.bubbleExpiresAt = this.field_70173_aa + Math.max(20, durationTicks);
    }

    public String getActiveBubble()
    {
        if (bubbleText == null) return null;
        // Clears an expired bubble on read, so later calls return null without checking the time
        // again.
        if (this.field_70173_aa >= bubbleExpiresAt) { bubbleText = null; return null; }
        return bubbleText;
    }

    public EntityPet(World world)
    {
        super(world);
        func_70105_a(0.5F, 0.5F);
        this.field_70138_W = 3.0F; // step over / hop on low blocks

        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        // Follow task: speed 1.3, stops within 3 blocks of the slot and starts beyond 8.
        this.field_70714_bg.func_75776_a(1, new AIFollowOwnerStrict(this, 1.3, 3.0F, 8.0F));
        this.field_70714_bg.func_75776_a(2, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        this.field_70714_bg.func_75776_a(3, new EntityAILookIdle(this));
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        // Registers the string and byte slots here, because the getters and setters below need
        // them to exist before use.
        this.field_70180_af.func_75682_a(DW_PET_ID, "");
        this.field_70180_af.func_75682_a(DW_OWNER_UUID, "");
        this.field_70180_af.func_75682_a(DW_SHINY, (byte) 0);
        // Owner's username, so the client renderer can show "<player>'s <pet>" above the pet
        // without needing to resolve a UUID back to a name.
        this.field_70180_af.func_75682_a(DW_OWNER_NAME, "");
        // Hat state. 0 off, 1 on.
        this.field_70180_af.func_75682_a(DW_HAT, (byte) 0);
    }

    public boolean getHatOn() { return this.field_70180_af.func_75683_a(DW_HAT) != 0; }
    public void setHatOn(boolean on) { this.field_70180_af.func_75692_b(DW_HAT, (byte) (on ? 1 : 0)); }

    public String getOwnerName() { return this.field_70180_af.func_75681_e(DW_OWNER_NAME); }

    public void setOwnerName(String name) { this.field_70180_af.func_75692_b(DW_OWNER_NAME, name == null ? "" : name); }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1.0D); // health (irrelevant; invulnerable)
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.35D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D); // follow range
    }

    @Override public boolean func_70650_aV() { return true; } // use the task-based AI

    public String getPetId() { return this.field_70180_af.func_75681_e(DW_PET_ID); }
    public void setPetId(String id)
    {
        // Null is stored as an empty string so the getters never return null.
        this.field_70180_af.func_75692_b(DW_PET_ID, id == null ? "" : id);
        // Apply per-pet hitbox now that the pet is known.
        applyDefinition();
    }

    public String getOwnerUUID() { return this.field_70180_af.func_75681_e(DW_OWNER_UUID); }
    public void setOwnerUUID(String uuid) { this.field_70180_af.func_75692_b(DW_OWNER_UUID, uuid == null ? "" : uuid); }

    public ShinyColor getShinyColor() { return ShinyColor.byOrdinalSafe(this.field_70180_af.func_75683_a(DW_SHINY)); }
    public void setShinyColor(ShinyColor c) { this.field_70180_af.func_75692_b(DW_SHINY, (byte) (c == null ? 0 : c.ordinal())); }

    public PetDefinition getDefinition() { return PetRegistry.get(getPetId()); }

    private void applyDefinition()
    {
        PetDefinition def = getDefinition();
        if (def != null)
        {
            // Pets without a known definition keep the 0.5 by 0.5 size from the constructor.
            this.func_70105_a(def.effectiveEntityWidth(), def.effectiveEntityHeight());
        }
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // Owner lookup, removal and teleport run only on the server; the client just renders.
        if (this.field_70170_p.field_72995_K) return;

        // On tick 1 the definition is applied again, so a pet id loaded without calling setPetId
        // still gets its hitbox.
        if (this.field_70173_aa == 1) applyDefinition();

        EntityPlayer owner = findOwner();
        // Removes the pet as soon as no matching owner is found, including an empty or unparsable
        // owner UUID.
        if (owner == null || owner.field_70170_p != this.field_70170_p)
        {
            // Owner offline or in another world: remove the pet.
            this.func_70106_y();
            return;
        }
        // Teleport to owner only when too far away (more than 32 blocks); the follow AI handles normal movement.
        if (this.field_70173_aa % 20 == 0)
        {
            double distSq = this.func_70068_e(owner);
            if (distSq > 1024.0) teleportToOwner(owner);
        }
    }

    private EntityPlayer findOwner()
    {
        String uuidStr = getOwnerUUID();
        // Without an owner UUID there is nothing to look up, and the pet is then removed by the
        // tick.
        if (uuidStr == null || uuidStr.isEmpty()) return null;
        try
        {
            UUID uuid = UUID.fromString(uuidStr);
            // Owner may be on another dimension; search server-wide player list.
            MinecraftServer server = MinecraftServer.func_71276_C();
            if (server == null) return null;
            // Scans every online player on the server, so an owner in another world is still found
            // and the world check in the tick can run.
            for (Object o : server.func_71203_ab().field_72404_b)
            {
                if (o instanceof EntityPlayer && ((EntityPlayer) o).func_110124_au().equals(uuid))
                {
                    return (EntityPlayer) o;
                }
            }
        }
        catch (IllegalArgumentException ignored) { }
        return null;
    }

    /** Finds the owner among the players of this pet's world. */
    public EntityPlayer getOwnerPlayer()
    {
        String uuidStr = getOwnerUUID();
        if (uuidStr == null || uuidStr.isEmpty()) return null;
        try
        {
            UUID uuid = UUID.fromString(uuidStr);
            // Only searches this pet's world, unlike findOwner.
            for (Object o : this.field_70170_p.field_73010_i)
            {
                if (o instanceof EntityPlayer && ((EntityPlayer) o).func_110124_au().equals(uuid))
                {
                    return (EntityPlayer) o;
                }
            }
        }
        catch (IllegalArgumentException ignored) { }
        return null;
    }

    public void teleportToOwner(EntityPlayer owner)
    {
        double[] off = formationOffset();
        double ax = owner.field_70165_t + off[0];
        double az = owner.field_70161_v + off[1];
        // Searches a 5 by 5 area centred on the slot block; the corner is two blocks back on each
        // axis.
        int ox = MathHelper.func_76128_c(ax) - 2;
        int oz = MathHelper.func_76128_c(az) - 2;
        int oy = MathHelper.func_76128_c(owner.field_70121_D.field_72338_b);
        for (int dx = 0; dx <= 4; dx++)
        {
            for (int dz = 0; dz <= 4; dz++)
            {
                // Only the outer ring of the 5 by 5 area is tried; the inner 3 by 3 around the
                // slot is skipped.
                if (dx < 1 || dz < 1 || dx > 3 || dz > 3)
                {
                    int tx = ox + dx, tz = oz + dz;
                    // Needs a solid top surface below and two non-solid blocks for the body and
                    // head at the owner's feet height.
                    if (World.func_147466_a(this.field_70170_p, tx, oy - 1, tz) &&
                        !this.field_70170_p.func_147439_a(tx, oy, tz).func_149721_r() &&
                        !this.field_70170_p.func_147439_a(tx, oy + 1, tz).func_149721_r())
                    {
                        this.func_70012_b(tx + 0.5, oy, tz + 0.5, this.field_70177_z, this.field_70125_A);
                        // Drops the old path so the pet does not walk back toward where it was
                        // before the teleport.
                        this.func_70661_as().func_75499_g();
                        return;
                    }
                }
            }
        }
        // Safe cavity not found around formation slot — just set position to slot, no clipping checks
        this.func_70012_b(ax, owner.field_70163_u, az, this.field_70177_z, this.field_70125_A);
        this.func_70661_as().func_75499_g();
    }

    // --- invulnerability / intangibility ---

    @Override public boolean func_70097_a(DamageSource source, float amount) { return false; }
    @Override public boolean func_85032_ar() { return true; } // is invulnerable
    @Override public boolean func_70104_M() { return false; } // cannot be pushed
    @Override public boolean func_70067_L() { return false; } // not collidable
    @Override public boolean func_70692_ba() { return false; } // never despawns
    @Override public void func_70108_f(Entity other) { }
    @Override public void func_70024_g(double x, double y, double z) { /* ignore knockback */ }
    @Override public AxisAlignedBB func_70114_g(Entity other) { return null; }
    @Override public AxisAlignedBB func_70046_E() { return null; }
    @Override public boolean func_85031_j(Entity attacker) { return true; }

    /**
     * Returning false keeps the pet from being written to the chunk, so it is not saved with the
     * world.
     */
    @Override public boolean func_70039_c(NBTTagCompound nbt) { return false; }
    @Override protected void func_70628_a(boolean recentlyHit, int lootingLevel) { }
    @Override protected void func_82160_b(boolean recentlyHit, int lootingLevel) { }

    @Override protected String func_70639_aQ() { return null; }
    @Override protected String func_70621_aR() { return null; }
    @Override protected String func_70673_aS() { return null; }

    @Override
    public boolean func_70085_c(EntityPlayer player) { return false; }
}
