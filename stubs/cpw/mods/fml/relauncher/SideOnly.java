// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The stand-in runs client and server in one process, so nothing is stripped. */
@Retention(RetentionPolicy.CLASS)
public @interface SideOnly { Side value(); }
