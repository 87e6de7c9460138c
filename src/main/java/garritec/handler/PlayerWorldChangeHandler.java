package garritec.handler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import garritec.core.PetTracker;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

/**
 * When a player's entity joins a server world, a dimension change included, its pets are spawned
 * again there 10 ticks later, so they follow into the new world.
 */
public class PlayerWorldChangeHandler {

	@SubscribeEvent
	public void onJoinWorld(EntityJoinWorldEvent event) {
		if (event.world == null || event.world.field_72995_K) return;
		if (!(event.entity instanceof EntityPlayerMP)) return;
		EntityPlayerMP player = (EntityPlayerMP) event.entity;
		// Keyed by the player's id, 10 ticks out; every join schedules again.
		PetTracker.get().scheduleSpawn(player.func_110124_au(), 10);
	}
}
