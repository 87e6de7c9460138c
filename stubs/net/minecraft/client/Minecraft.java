// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.ClasspathResourceManager;
import net.minecraft.client.resources.IResourceManager;

/** The client: its player, its world, the open screen, textures, resources, sounds and font. Screens are laid out at GUI scale 1. */
public class Minecraft {
    private static Minecraft instance;

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;
    public final File field_71412_D;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public FontRenderer field_71466_p = new FontRenderer();
    public GuiScreen currentScreen;
    private final IResourceManager resourceManager = new ClasspathResourceManager();
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private final SoundHandler soundHandler = new SoundHandler();

    public Minecraft(File gameDir) {
        this.field_71412_D = gameDir;
        instance = this;
    }

    public static Minecraft func_71410_x() { return instance; }

    /** Shows the screen (laid out for the display size), or closes the open one when null. */
    public void func_147108_a(GuiScreen screen) {
        // Old screen gets no onGuiClosed here; Minecraft calls it, and without a world shows the
        // main menu for null.
        currentScreen = screen;
        if (screen != null) screen.setWorldAndResolution(this, field_71443_c, field_71440_d);
    }

    public TextureManager func_110434_K() { return textureManager; }
    public IResourceManager func_110442_L() { return resourceManager; }
    public SoundHandler func_147118_V() { return soundHandler; }
}
