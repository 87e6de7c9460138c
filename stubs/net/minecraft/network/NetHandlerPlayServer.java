// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

/** A player's connection to the server. */
public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) { this.field_147369_b = player; }
}
