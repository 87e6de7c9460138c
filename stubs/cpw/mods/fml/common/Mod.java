// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the mod class; the host fills its Instance field and calls its EventHandler methods. */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Mod {
    String modid();
    String name() default "";
    String version() default "";
    String acceptableRemoteVersions() default "";

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
    @interface Instance { String value() default ""; }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
    @interface EventHandler {}
}
