// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;

/**
 * One channel, client and server in the same process: a sent message is written with toBytes into
 * a real ByteBuf, read back into a fresh instance with fromBytes, and handed to the handler
 * registered for the receiving side.
 */
public class SimpleNetworkWrapper {
    private final String name;
    private final Map<String, IMessageHandler<IMessage, IMessage>> handlers = new HashMap<String, IMessageHandler<IMessage, IMessage>>();

    public SimpleNetworkWrapper(String name) { this.name = name; }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            handlers.put(side + ":" + type.getName(), (IMessageHandler<IMessage, IMessage>) handler.newInstance());
        } catch (Exception e) {
            throw new RuntimeException("Cannot create handler " + handler.getName() + " on channel " + name, e);
        }
    }

    /** Server to one client: the client of this process, when it is that player's. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        Minecraft mc = Minecraft.func_71410_x();
        // Messages for any other player are dropped; FML sends them over that player's connection.
        if (mc == null || mc.field_71439_g == null || !mc.field_71439_g.func_110124_au().equals(player.func_110124_au())) return;
        deliver(message, new MessageContext(Side.CLIENT, null));
    }

    /** Client to server, as the client's player. */
    public void sendToServer(IMessage message) {
        Minecraft mc = Minecraft.func_71410_x();
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (mc == null || mc.field_71439_g == null || server == null) return;
        EntityPlayerMP sender = server.func_71203_ab().func_152612_a(mc.field_71439_g.func_70005_c_());
        if (sender != null) deliver(message, new MessageContext(Side.SERVER, new NetHandlerPlayServer(sender)));
    }

    private void deliver(IMessage message, MessageContext ctx) {
        IMessageHandler<IMessage, IMessage> h = handlers.get(ctx.side + ":" + message.getClass().getName());
        if (h == null) throw new IllegalStateException("No " + ctx.side + " handler for " + message.getClass().getName() + " on " + name);
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage copy;
        try {
            copy = message.getClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(message.getClass().getName() + " needs a public no-arg constructor", e);
        }
        copy.fromBytes(buf);
        IMessage reply = h.onMessage(copy, ctx);
        if (reply != null) {
            if (ctx.side == Side.SERVER) sendTo(reply, ctx.getServerHandler().field_147369_b);
            else sendToServer(reply);
        }
    }
}
