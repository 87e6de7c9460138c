/*
 * Drives the mod through a whole session from typed lines. start() fills the mod's annotated
 * static fields by reflection and posts lifecycle events to its @Mod.EventHandler methods. login()
 * builds a server player and a client view onto the same world, and line() turns each input line
 * into a command, item use, screen input or world draw. Most lines are followed by report() and 20
 * ticks, and report() prints the screen and the pets only when their text differs from what it
 * last printed. The calls must go in the order start, login, lines, logout, stop, because login
 * needs the server from start and every line needs the player and client fields from login.
 */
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
import net.minecraft.client.renderer.entity.RenderManager;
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
	/**
	 * These are null until start() and login() set them, so tick() and line() must not run before
	 * both.
	 */
	public Minecraft mc;
	public MinecraftServer server;
	public EntityPlayerMP player;
	/**
	 * These hold what report() last printed; because they start empty, a closed screen and no pets
	 * print nothing at first.
	 */
	private String lastScreen = "";
	private String lastPets = "";

	public ExampleHost(File gameDir, PrintStream out) {
		this.gameDir = gameDir;
		this.out = out;
	}

	/** FML's part: the mod's fields filled, then preInit, init and (with the server up) serverStarting. */
	public void start() throws Exception {
		mc = new Minecraft(gameDir);
		// The fields are static, since they are set with a null receiver. @Mod.Instance gets mod,
		// and @SidedProxy gets a new instance of the class named by clientSide, so this host
		// always runs the client proxy.
		for (Field f : GarriTec.class.getFields()) {
			if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
			if (f.isAnnotationPresent(SidedProxy.class)) {
				f.set(null, Class.forName(f.getAnnotation(SidedProxy.class).clientSide()).newInstance());
			}
		}
		// post() calls each matching handler, so preInit handlers all finish before any init
		// handler runs.
		post(new FMLPreInitializationEvent());
		post(new FMLInitializationEvent());
		// The client's texture map asks each item for its icons.
		for (Item item : GameRegistry.ITEMS.values()) item.func_94581_a(new TextureMap(mc.func_110442_L()));
		// The server is made only after init and the icon step, so serverStarting handlers see
		// every item and recipe already registered.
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
		// With op true the profile is added as an operator before the player entity exists, so it
		// has that status from its first command.
		GameProfile profile = new GameProfile(id, name);
		if (op) server.func_71203_ab().addOp(profile);
		// The player joins server.field_71305_c[0], the first server world, and its chat lines
		// print to out.
		player = new EntityPlayerMP(server, server.field_71305_c[0], profile);
		player.chatOut = out;
		// The client's WorldClient wraps the player's own world object, which is why drawWorld
		// finds the server player in its entity list; it must exist before the client player,
		// which is built on it.
		mc.field_71441_e = new WorldClient(player.field_70170_p);
		mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, profile);
		// playerLoggedIn runs only after both client fields are set, so whatever it triggers finds
		// a client world and player in place.
		server.func_71203_ab().playerLoggedIn(player);
		report();
		return player;
	}

	/**
	 * The server removes the player first, then func_147108_a(null) is called on the client;
	 * report() then prints "[screen] closed" if a screen was open.
	 */
	public void logout() {
		server.func_71203_ab().playerLoggedOut(player);
		mc.func_147108_a(null);
		report();
	}

	/**
	 * serverStopping handlers run while the server is still up, before server.stop().
	 */
	public void stop() throws Exception {
		post(new FMLServerStoppingEvent());
		server.stop();
	}

	/** One game tick: the server's, then the client's (the open screen updates and draws a frame). */
	public void tick(int n) {
		// Each of the n ticks runs the server first, then the client; an n of 0 or less does
		// nothing.
		for (int i = 0; i < n; i++) {
			server.tick();
			// The client's player stands where the server's does.
			mc.field_71439_g.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
			// The screen is captured before func_73876_c and drawn only if it is still current,
			// since updating it may close or replace it. The text of this frame is cleared, so it
			// never shows up in a later draw line's output.
			GuiScreen screen = mc.currentScreen;
			if (screen != null) {
				screen.func_73876_c();
				if (mc.currentScreen == screen) {
					screen.func_73863_a(-1, -1, 0.0F);
					mc.field_71466_p.drawn.clear();
				}
			}
			// report() runs every tick, so a screen change or a pet moving prints on the tick it
			// happens.
			report();
		}
	}

	/** Does what the game does for one typed line; see the README for the lines. */
	public void line(String line) {
		// The line is split on runs of whitespace after trimming. Missing or non-numeric arguments
		// to click, key, draw, move, dim or tick throw.
		String[] w = line.trim().split("\\s+");
		// The screen is read before acting: with no screen open, click and key fall through to the
		// unknown-line branch, and draw falls through to the world view.
		GuiScreen screen = mc.currentScreen;
		// Any line starting with / goes to the command manager as the player, slash included.
		if (line.trim().startsWith("/")) {
			server.getCommandManager().executeCommand(player, line.trim());
		} else if (w[0].equals("give")) {
			// A leading MODID plus colon is removed before the lookup, so a name given with or
			// without the prefix finds the same item.
			Item item = GameRegistry.ITEMS.get(w.length > 1 ? w[1].replace(GarriTec.MODID + ":", "") : "");
			if (item == null) { out.println("[host] no such item; items: " + GameRegistry.ITEMS.keySet()); return; }
			// The words are give, name, damage, count: "give x 3" gives one item with damage 3,
			// and "give x 3 5" gives five; the new stack replaces whatever was held.
			int count = w.length > 3 ? Integer.parseInt(w[3]) : 1;
			player.heldItem = new ItemStack(item, count, w.length > 2 ? Integer.parseInt(w[2]) : 0);
			player.func_145747_a(new ChatComponentText("Given [" + player.heldItem.getDisplayName() + "] * " + count + " to " + player.func_70005_c_()));
		} else if (w[0].equals("use")) {
			ItemStack held = player.heldItem;
			if (held != null) {
				// func_77659_a returns the stack left after use. If that is null or has a
				// field_77994_a of 0 or less, the hand is emptied; otherwise the returned stack is
				// held, even if it is a different object.
				ItemStack left = held.getItem().func_77659_a(held, player.field_70170_p, player);
				player.heldItem = left == null || left.field_77994_a <= 0 ? null : left;
				out.println("[hand] " + (player.heldItem == null ? "empty" : player.heldItem));
			}
		} else if (w[0].equals("click") && screen != null) {
			// The line is click x y [button], with the button defaulting to 0.
			screen.hostMouseClick(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
		} else if (w[0].equals("key") && screen != null) {
			// The typed char is always 0, so only the key code reaches hostKeyTyped.
			screen.hostKeyTyped((char) 0, Integer.parseInt(w[1]));
		} else if (w[0].equals("draw") && screen != null) {
			// With both coordinates the frame is drawn at that point, otherwise at (-1, -1);
			// either way the text it drew is printed and then cleared.
			if (w.length > 2) screen.func_73863_a(Integer.parseInt(w[1]), Integer.parseInt(w[2]), 0.0F);
			else screen.func_73863_a(-1, -1, 0.0F);
			printDrawn();
		} else if (w[0].equals("draw")) {
			// With no screen open, draw shows one frame of the world instead.
			drawWorld();
		} else if (w[0].equals("move")) {
			// The server applies the player's move; the client's player follows in the ticks.
			player.func_70012_b(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
					w.length > 4 ? Float.parseFloat(w[4]) : player.field_70177_z, w.length > 5 ? Float.parseFloat(w[5]) : player.field_70125_A);
		} else if (w[0].equals("items")) {
			// items and tab only print, so they return before the report and the 20 ticks.
			printItems();
			return;
		} else if (w[0].equals("tab")) {
			// The text after "tab" is the partial command, so "tab /ga" asks for the completions
			// of "/ga". substring(3) is safe because w[0] equal to "tab" means the trimmed line
			// starts with it.
			List completions = server.getCommandManager().getPossibleCommands(player, line.trim().substring(3).trim());
			out.println("[tab] " + (completions == null ? "none" : completions));
			return;
		} else if (w[0].equals("dim")) {
			// After the transfer the client world is rebuilt on the player's new world object, so
			// later draws follow the player.
			server.func_71203_ab().transferPlayerToDimension(player, Integer.parseInt(w[1]));
			mc.field_71441_e = new WorldClient(player.field_70170_p);
		} else if (w[0].equals("respawn")) {
			server.func_71203_ab().respawnPlayer(player);
		} else if (w[0].equals("tick")) {
			// "tick n" runs exactly n ticks, without the extra 20.
			tick(Integer.parseInt(w[1]));
			return;
		} else if (w[0].equals("recipes")) {
			for (Object[] r : GameRegistry.RECIPES) out.println("[recipe] " + describeRecipe(r));
		} else {
			out.println("[host] unknown line: " + line);
			return;
		}
		// Every other branch ends here: report() at once, then 20 ticks, so scheduled work such as
		// the pet respawn 10 ticks after joining a world happens and prints before the next line.
		report();
		tick(20);
	}

	/**
	 * Prints everything drawn since the last clear, with formatting codes stripped and joined by "
	 * | ", then clears it so each draw line shows one frame; if nothing was drawn it prints
	 * "[draw] " alone.
	 */
	private void printDrawn() {
		List<String> texts = new ArrayList<String>();
		for (String s : mc.field_71466_p.drawn) texts.add(FontRenderer.stripFormatting(s));
		mc.field_71466_p.drawn.clear();
		out.println("[draw] " + String.join(" | ", texts));
	}

	/** One frame of the world as the client draws it: each entity but the player, seen from the client's player. */
	private void drawWorld() {
		// The render manager is pointed at the client player and its field_70177_z and
		// field_70125_A before any entity draws.
		EntityClientPlayerMP viewer = mc.field_71439_g;
		RenderManager rm = RenderManager.field_78727_a;
		rm.field_78734_h = viewer;
		rm.field_78735_i = viewer.field_70177_z;
		rm.field_78732_j = viewer.field_70125_A;
		// bound is reset, so the [texture] line shows only what this frame bound, or null if
		// nothing did.
		mc.func_110434_K().bound = null;
		// A copy of the list is iterated, so entities added or removed while rendering do not
		// disturb the loop; the server player and entities with field_70128_L set are skipped.
		for (Entity e : new ArrayList<Entity>(mc.field_71441_e.loadedEntityList)) {
			if (e == player || e.field_70128_L) continue;
			// Each entity is drawn at its offset from the viewer: a pet at (10, 64, 5) seen from
			// (8, 64, 5) draws at (2, 0, 0).
			rm.renderEntityWithPosYaw(e, e.field_70165_t - viewer.field_70165_t, e.field_70163_u - viewer.field_70163_u,
					e.field_70161_v - viewer.field_70161_v, e.field_70177_z, 1.0F);
		}
		printDrawn();
		// The texture line comes after the text, so it names the last texture the frame bound.
		out.println("[texture] " + mc.func_110434_K().bound);
	}

	/** Each item's sub-items as the creative inventory's search lists them (no tab): name, icon, tooltip. */
	private void printItems() {
		// func_150895_a fills stacks with the item's variants. Each one gets a tooltip from
		// func_77624_a for the client player, with codes stripped, and an icon from func_77617_a
		// for its func_77960_j value.
		for (Item item : GameRegistry.ITEMS.values()) {
			List stacks = new ArrayList();
			item.func_150895_a(item, null, stacks);
			for (Object o : stacks) {
				ItemStack stack = (ItemStack) o;
				List tip = new ArrayList();
				item.func_77624_a(stack, mc.field_71439_g, tip, false);
				List<String> lines = new ArrayList<String>();
				for (Object t : tip) lines.add(FontRenderer.stripFormatting((String) t));
				out.println("[item] " + stack.getDisplayName() + " @" + stack.func_77960_j() + " icon "
						+ item.func_77617_a(stack.func_77960_j()).getIconName() + ": " + String.join(" | ", lines));
			}
		}
	}

	/**
	 * r[0] is the output stack and the rest are its inputs: an Item prints its func_77653_i text,
	 * a Block its name, and an ItemStack its name@damage.
	 */
	private static String describeRecipe(Object[] r) {
		StringBuilder sb = new StringBuilder(((ItemStack) r[0]).getDisplayName() + " <=");
		for (int i = 1; i < r.length; i++) {
			Object o = r[i];
			if (o instanceof Item) o = ((Item) o).func_77653_i(new ItemStack((Item) o, 1));
			else if (o instanceof Block) o = ((Block) o).name;
			else if (o instanceof ItemStack) o = ((ItemStack) o).getDisplayName() + "@" + ((ItemStack) o).func_77960_j();
			// A Character is followed by "=", so a shaped row {out, "XX", 'X', item} reads "Out <=
			// XX X=" followed by the item's text.
			sb.append(o instanceof Character ? " " + o + "=" : " " + o);
		}
		return sb.toString();
	}

	/** Prints the open screen and the pets whenever they change. */
	private void report() {
		GuiScreen s = mc.currentScreen;
		// The screen's text is its class's simple name plus every button, so a button changing
		// label or place also counts as a change; with no screen it is the empty string.
		String screen = s == null ? "" : s.getClass().getSimpleName() + " buttons:" + buttons(s);
		if (!screen.equals(lastScreen)) {
			out.println(s == null ? "[screen] closed" : "[screen] " + screen);
			lastScreen = screen;
		}
		StringBuilder pets = new StringBuilder();
		// Pets in every server world are listed, not only those in the player's world. Dead ones
		// are skipped, and Locale.ROOT keeps the decimal point a dot.
		for (WorldServer world : server.field_71305_c) {
			for (Entity e : world.loadedEntityList) {
				if (!(e instanceof EntityPet) || e.field_70128_L) continue;
				EntityPet p = (EntityPet) e;
				String bubble = p.getActiveBubble();
				// Each entry starts with a line separator, so consecutive pets end up on their own
				// lines.
				pets.append(String.format(Locale.ROOT, "%n[pet] id=%d %s %s dim=%d at (%.1f, %.1f, %.1f)%s", p.func_145782_y(), p.getPetId(),
						p.getShinyColor().id, world.dimension, p.field_70165_t, p.field_70163_u, p.field_70161_v,
						bubble == null ? "" : " says \"" + bubble + "\""));
			}
		}
		if (!pets.toString().equals(lastPets)) {
			// The first entry's leading separator is cut off by its length; an empty list prints
			// "[pet] none".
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
		// Without a UUID argument the id comes from UUID.nameUUIDFromBytes of "OfflinePlayer:"
		// plus the name, so the same name gets the same id on every run.
		String name = args.length > 0 ? args[0] : "Player";
		UUID id = args.length > 1 ? UUID.fromString(args[1]) : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes("UTF-8"));
		ExampleHost host = new ExampleHost(new File("."), System.out);
		host.start();
		host.login(name, id, true);
		// These 20 ticks let the login settle and print before the first line is read.
		host.tick(20);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		// Each non-blank line is echoed after "> " ahead of its output; at the end of input the
		// player logs out and the server stops.
		while ((line = in.readLine()) != null) {
			if (line.trim().isEmpty()) continue;
			System.out.println("> " + line.trim());
			host.line(line);
		}
		host.logout();
		host.stop();
	}
}
