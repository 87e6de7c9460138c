// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.event.entity;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** Posted on the Forge bus when an entity is spawned into a world. */
public class EntityJoinWorldEvent extends Event {
    /**
     * Not cancelable, unlike Forge's.
     */
    public final Entity entity;
    public final World world;

    public EntityJoinWorldEvent(Entity entity, World world) { this.entity = entity; this.world = world; }
}
