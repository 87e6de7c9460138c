package garritec;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.BeforeClass;

import garritec.entity.EntityPet;

import host.ExampleHost;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

/** Runs the mod as the example host does, once per test JVM, in a fresh folder; each test logs in its own player. */
public abstract class HostTestBase {

	protected static ExampleHost host;
	private static int players = 0;
	protected EntityPlayerMP player;

	@BeforeClass
	public static void startHost() throws Exception {
		// host is static, so later test classes in the same JVM reuse the running host, and the
		// folders are wiped only once.
		if (host != null) return;
		// Paths are relative to the working folder, so each JVM starts with no config, world or
		// portraits from an earlier run.
		for (String dir : new String[]{"config", "world", "ndpets-portraits"}) delete(new File(dir));
		// The host's log goes to a stream that drops every byte.
		host = new ExampleHost(new File("."), new PrintStream(new OutputStream() {
			@Override public void write(int b) {}
		}));
		host.start();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		// listFiles gives null for a plain file or a missing path, so those go straight to delete.
		if (children != null) for (File c : children) delete(c);
		f.delete();
	}

	/** A new operator joins the overworld. */
	protected EntityPlayerMP join() {
		String name = "Tester" + (++players);
		// nameUUIDFromBytes always gives the same UUID for the same name, so a test can log the
		// same player back in by name alone.
		return join(name, UUID.nameUUIDFromBytes(name.getBytes()), true);
	}

	protected EntityPlayerMP join(String name, UUID id, boolean op) {
		player = host.login(name, id, op);
		return player;
	}

	@After
	public void leave() {
		// Only logs out a player still in the server's list, since some tests have already logged
		// out; any open screen is closed either way.
		if (player != null && host.server.func_71203_ab().field_72404_b.contains(player)) host.logout();
		host.mc.func_147108_a(null);
	}

	/** Runs a typed line (then 20 ticks) and returns the chat it brought, one message a line. */
	protected String type(String line) {
		// Only the chat added after this size is returned, not earlier messages.
		int before = player.chatLog.size();
		host.line(line);
		return String.join("\n", player.chatLog.subList(before, player.chatLog.size()));
	}

	/** The player's live pets in every world. */
	protected List<EntityPet> pets() {
		List<EntityPet> out = new ArrayList<EntityPet>();
		for (WorldServer w : host.server.field_71305_c) {
			for (Entity e : w.loadedEntityList) {
				if (e instanceof EntityPet && !e.field_70128_L && player.func_110124_au().toString().equals(((EntityPet) e).getOwnerUUID())) {
					out.add((EntityPet) e);
				}
			}
		}
		return out;
	}

	/** The text the open screen draws. */
	protected String drawScreen() {
		host.mc.field_71466_p.drawn.clear();
		host.mc.currentScreen.func_73863_a(-1, -1, 0F);
		// Removes each § and the one character after it, so assertions see plain text.
		return String.join("\n", host.mc.field_71466_p.drawn).replaceAll("\u00a7.", "");
	}
}
