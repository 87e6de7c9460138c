package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import garritec.GarriTec;
import garritec.entity.EntityPet;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldServer;

/**
 * The host's part, on the stand-in host of stubs/ (not Minecraft, not Forge): it loads the mod as
 * FML would, runs a server with two worlds and a client, logs one player in and does, for each line
 * typed, what the game does for that player. All it prints comes from the mod's code: chat, screens
 * and the pets in the world.
 */
public class ExampleHost {

	public final GarriTec mod = new GarriTec();
	public final File gameDir;
	private final PrintStream out;
	public Minecraft mc;
	public MinecraftServer server;
	public EntityPlayerMP player;
	private String lastScreen = "";
	private String lastPets = "";

	public ExampleHost(File gameDir, PrintStream out) {
		this.gameDir = gameDir;
		this.out = out;
	}

	/** FML's part: the mod's fields filled, then preInit, init and (with the server up) serverStarting. */
	public void start() throws Exception {
		mc = new Minecraft(gameDir);
		for (Field f : GarriTec.class.getFields()) {
			if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
			if (f.isAnnotationPresent(SidedProxy.class)) {
				f.set(null, Class.forName(f.getAnnotation(SidedProxy.class).clientSide()).newInstance());
			}
		}
		post(new FMLPreInitializationEvent());
		post(new FMLInitializationEvent());
		// The client's texture map asks each item for its icons.
		for (Item item : GameRegistry.ITEMS.values()) item.func_94581_a(new TextureMap(mc.func_110442_L()));
		server = new MinecraftServer(new File(gameDir, "world"), 0, -1);
		post(new FMLServerStartingEvent(server));
	}

	private void post(Object event) throws Exception {
		for (Method m : GarriTec.class.getMethods()) {
			if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
		}
	}

	/** A player joins the overworld, with the client's game pointing at it. */
	public EntityPlayerMP login(String name, UUID id, boolean op) {
		GameProfile profile = new GameProfile(id, name);
		if (op) server.func_71203_ab().addOp(profile);
		player = new EntityPlayerMP(server, server.field_71305_c[0], profile);
		player.chatOut = out;
		mc.field_71441_e = new WorldClient(player.field_70170_p);
		mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, profile);
		server.func_71203_ab().playerLoggedIn(player);
		report();
		return player;
	}

	public void logout() {
		server.func_71203_ab().playerLoggedOut(player);
		mc.func_147108_a(null);
		report();
	}

	public void stop() throws Exception {
		post(new FMLServerStoppingEvent());
		server.stop();
	}

	/** One game tick: the server's, then the client's (the open screen updates and draws a frame). */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
			// The client's player stands where the server's does.
			mc.field_71439_g.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
			GuiScreen screen = mc.currentScreen;
			if (screen != null) {
				screen.func_73876_c();
				if (mc.currentScreen == screen) {
					screen.func_73863_a(-1, -1, 0.0F);
					mc.field_71466_p.drawn.clear();
				}
			}
			report();
		}
	}

	/** Does what the game does for one typed line; see the README for the lines. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		GuiScreen screen = mc.currentScreen;
		if (line.trim().startsWith("/")) {
			server.getCommandManager().executeCommand(player, line.trim());
		} else if (w[0].equals("give")) {
			Item item = GameRegistry.ITEMS.get(w.length > 1 ? w[1].replace(GarriTec.MODID + ":", "") : "");
			if (item == null) { out.println("[host] no such item; items: " + GameRegistry.ITEMS.keySet()); return; }
			int count = w.length > 3 ? Integer.parseInt(w[3]) : 1;
			player.heldItem = new ItemStack(item, count, w.length > 2 ? Integer.parseInt(w[2]) : 0);
			player.func_145747_a(new ChatComponentText("Given [" + player.heldItem.getDisplayName() + "] * " + count + " to " + player.func_70005_c_()));
		} else if (w[0].equals("use")) {
			ItemStack held = player.heldItem;
			if (held != null) {
				ItemStack left = held.getItem().func_77659_a(held, player.field_70170_p, player);
				player.heldItem = left == null || left.field_77994_a <= 0 ? null : left;
				out.println("[hand] " + (player.heldItem == null ? "empty" : player.heldItem));
			}
		} else if (w[0].equals("click") && screen != null) {
			screen.hostMouseClick(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
		} else if (w[0].equals("key") && screen != null) {
			screen.hostKeyTyped((char) 0, Integer.parseInt(w[1]));
		} else if (w[0].equals("draw") && screen != null) {
			screen.func_73863_a(-1, -1, 0.0F);
			List<String> texts = new ArrayList<String>();
			for (String s : mc.field_71466_p.drawn) texts.add(FontRenderer.stripFormatting(s));
			mc.field_71466_p.drawn.clear();
			out.println("[draw] " + String.join(" | ", texts));
		} else if (w[0].equals("dim")) {
			server.func_71203_ab().transferPlayerToDimension(player, Integer.parseInt(w[1]));
			mc.field_71441_e = new WorldClient(player.field_70170_p);
		} else if (w[0].equals("respawn")) {
			server.func_71203_ab().respawnPlayer(player);
		} else if (w[0].equals("tick")) {
			tick(Integer.parseInt(w[1]));
			return;
		} else if (w[0].equals("recipes")) {
			for (Object[] r : GameRegistry.RECIPES) out.println("[recipe] " + describeRecipe(r));
		} else {
			out.println("[host] unknown line: " + line);
			return;
		}
		report();
		tick(20);
	}

	private static String describeRecipe(Object[] r) {
		StringBuilder sb = new StringBuilder(((ItemStack) r[0]).getDisplayName() + " <=");
		for (int i = 1; i < r.length; i++) {
			Object o = r[i];
			if (o instanceof Item) o = ((Item) o).func_77653_i(new ItemStack((Item) o, 1));
			else if (o instanceof Block) o = ((Block) o).name;
			else if (o instanceof ItemStack) o = ((ItemStack) o).getDisplayName() + "@" + ((ItemStack) o).func_77960_j();
			sb.append(o instanceof Character ? " " + o + "=" : " " + o);
		}
		return sb.toString();
	}

	/** Prints the open screen and the pets whenever they change. */
	private void report() {
		GuiScreen s = mc.currentScreen;
		String screen = s == null ? "" : s.getClass().getSimpleName() + " buttons:" + buttons(s);
		if (!screen.equals(lastScreen)) {
			out.println(s == null ? "[screen] closed" : "[screen] " + screen);
			lastScreen = screen;
		}
		StringBuilder pets = new StringBuilder();
		for (WorldServer world : server.field_71305_c) {
			for (Entity e : world.loadedEntityList) {
				if (!(e instanceof EntityPet) || e.field_70128_L) continue;
				EntityPet p = (EntityPet) e;
				String bubble = p.getActiveBubble();
				pets.append(String.format(Locale.ROOT, "%n[pet] id=%d %s %s dim=%d at (%.1f, %.1f, %.1f)%s", p.func_145782_y(), p.getPetId(),
						p.getShinyColor().id, world.dimension, p.field_70165_t, p.field_70163_u, p.field_70161_v,
						bubble == null ? "" : " says \"" + bubble + "\""));
			}
		}
		if (!pets.toString().equals(lastPets)) {
			out.println(pets.length() == 0 ? "[pet] none" : pets.substring(System.lineSeparator().length()));
			lastPets = pets.toString();
		}
	}

	private static String buttons(GuiScreen s) {
		StringBuilder sb = new StringBuilder();
		for (GuiButton b : s.getButtons()) {
			sb.append(String.format(" \"%s\"@%d,%d[%dx%d]", FontRenderer.stripFormatting(b.field_146126_j), b.field_146128_h, b.field_146129_i, b.getWidth(), b.getHeight()));
		}
		return sb.toString();
	}

	/** Arguments: [player name] [player UUID]; the player is an operator. Lines come from standard input. */
	public static void main(String[] args) throws Exception {
		String name = args.length > 0 ? args[0] : "Player";
		UUID id = args.length > 1 ? UUID.fromString(args[1]) : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes("UTF-8"));
		ExampleHost host = new ExampleHost(new File("."), System.out);
		host.start();
		host.login(name, id, true);
		host.tick(20);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty()) continue;
			System.out.println("> " + line.trim());
			host.line(line);
		}
		host.logout();
		host.stop();
	}
}
