package garritec.gui;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Registered with FML in preInit. The mod's screens open by packet, not through this handler, and
 * it has no containers, so both sides get nothing.
 */
public class PetGuiHandler implements IGuiHandler {

	/**
	 * Null for every id and side; the screens come from the packet handlers instead.
	 */
	@Override
	public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
		return null;
	}

	@Override
	public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
		return null;
	}
}
