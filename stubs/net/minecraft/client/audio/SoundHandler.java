// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

/** No sound device here: played sounds are only listed. */
public class SoundHandler {
    public final List<String> played = new ArrayList<String>();

    public void func_147682_a(ISound sound) { played.add(sound.func_147650_b().toString()); }
}
