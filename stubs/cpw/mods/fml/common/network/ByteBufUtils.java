// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.network;

import java.nio.charset.Charset;

import io.netty.buffer.ByteBuf;

/** UTF-8 strings on a ByteBuf: the byte length as an int, then the bytes. */
public class ByteBufUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static void writeUTF8String(ByteBuf to, String s) {
        byte[] b = s.getBytes(UTF8);
        // Int length prefix here; FML writes a varint.
        to.writeInt(b.length);
        to.writeBytes(b);
    }

    public static String readUTF8String(ByteBuf from) {
        byte[] b = new byte[from.readInt()];
        from.readBytes(b);
        return new String(b, UTF8);
    }
}
