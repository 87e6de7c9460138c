/*
 * Defines a token item that, when used on the server, raises the player's stored active-pet slot
 * count by one, up to PetsConfig.MAX_SLOTS. Use runs only server-side: a config gate and the cap
 * are checked first, and either refusal returns the stack untouched. On success it updates the
 * PetData entry, marks it dirty, syncs it to the client, re-spawns visible pets and takes one item
 * unless the player is in creative mode. The client-side members only supply the fixed name, the
 * tooltip and a single icon.
 */
package garritec.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import garritec.config.PetsConfig;
import garritec.config.TokenConfig;
import garritec.core.PetData;
import garritec.core.PetTracker;
import garritec.network.NetworkHandler;
import garritec.network.PacketSyncUnlocks;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

/**
 * Permanently grants an additional active-pet slot, up to six.
 *
 * <p>Single variant, single texture — the class keeps no subtypes.
 */
public class ItemPetSlotToken extends Item {

    /**
     * Stays null until func_94581_a registers the texture, so func_77617_a falls back to the
     * superclass icon.
     */
    @SideOnly(Side.CLIENT) private IIcon icon;

    public ItemPetSlotToken() {
        func_77656_e(0);
        func_77625_d(16);
        func_77655_b("ndpets_pet_slot_token");
        func_77637_a(CreativeTabs.field_78026_f);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        return "Pet Slot Token";
    }

    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tip, boolean advanced) {
        tip.add("§7Permanently grants §a+1 active pet slot§7 (cap 6).");
        tip.add("§8Right-click to use");
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister reg) {
        icon = reg.func_94245_a("ndpets:pet_slot_token");
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77617_a(int meta) {
        return icon != null ? icon : super.func_77617_a(meta);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Client-side uses return at once, so only the server changes saved slot data.
        if (world.field_72995_K) return stack;
        if (!(player instanceof EntityPlayerMP)) return stack;
        EntityPlayerMP mp = (EntityPlayerMP) player;

        if (!TokenConfig.isSlotTokenEnabled()) {
            mp.func_145747_a(new ChatComponentText(
                    "§cPet slot tokens are currently disabled by the server."));
            return stack;
        }

        PetData.Entry entry = PetData.get().loadOrCreate(mp.func_110124_au());
        // The cap is also written in the tooltip text ("cap 6"). Change both together.
        int max = PetsConfig.MAX_SLOTS;
        // At the cap, such as slotCount 6 with max 6, the token is kept rather than wasted.
        if (entry.slotCount >= max) {
            mp.func_145747_a(new ChatComponentText(
                    "§eYou already have the maximum of §f" + max + "§e pet slots. Token preserved."));
            return stack;
        }

        int oldCount = entry.slotCount;
        // The min keeps the count within max even if the cap check changes, e.g. 3 becomes 4.
        entry.slotCount = Math.min(max, entry.slotCount + 1);
        // Runs after the count change and before markDirty and the sync, so both see the
        // normalised entry.
        entry.normaliseSlots();
        PetData.get().markDirty(mp.func_110124_au());
        NetworkHandler.sendTo(new PacketSyncUnlocks(entry), mp);

        // Re-spawn the player's pets for the new slot count.
        if (entry.visible) PetTracker.get().spawnForPlayer(mp);

        mp.func_145747_a(new ChatComponentText(
                "§aActive-pet slots: §f" + oldCount + " §7→ §f" + entry.slotCount
                + " §7/§f " + max));

        // One item is used only after every step has succeeded.
        if (!mp.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return stack;
    }
}
