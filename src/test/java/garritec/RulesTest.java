/*
 * Tests the rules, branches and error paths that the jobs depend on, inside the same shared host.
 * The areas are PetData.Entry slot and unlock handling, JSON loading, migration and failed writes,
 * saving while another thread changes an entry, RandomGrant modes and pity, ChancesConfig range
 * handling, token refusals, command error messages, packet byte round-trips, chat line seeding,
 * config files and pet models. Tests that change static config or config files restore them in
 * finally blocks, and entries loaded under random UUIDs are unloaded afterwards.
 */
package garritec;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.google.gson.Gson;

import garritec.client.ClientUnlocksCache;
import garritec.command.CommandPet;
import garritec.config.ChancesConfig;
import garritec.config.PetsConfig;
import garritec.config.TokenConfig;
import garritec.core.PetData;
import garritec.core.PetDefinition;
import garritec.core.PetRegistry;
import garritec.core.RandomGrant;
import garritec.core.ShinyColor;
import garritec.handler.ChatLinesHandler;
import garritec.item.ItemPetRollToken;
import garritec.item.TokenRecipes;
import garritec.network.NetworkHandler;
import garritec.network.PacketChatBubble;
import garritec.network.PacketOpenSpinGui;
import garritec.network.PacketSelectPet;
import garritec.network.PacketSyncChances;
import garritec.network.PacketSyncUnlocks;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.client.model.ModelBase;
import net.minecraft.command.WrongUsageException;
import net.minecraft.item.ItemStack;

/** The rules, branches and error paths the jobs rest on. */
public class RulesTest extends HostTestBase {

	/**
	 * Both helpers read and write whole files as UTF-8.
	 */
	private static String read(File f) throws Exception { return new String(Files.readAllBytes(f.toPath()), "UTF-8"); }
	private static void write(File f, String s) throws Exception { Files.write(f.toPath(), s.getBytes("UTF-8")); }

	@Test
	public void entrySlotsAssignMoveClearAndFollowTheCount() {
		PetData.Entry e = new PetData.Entry();
		e.slotCount = 3;
		// normaliseSlots sizes the slots list to slotCount; the later shrink to 2 leaves a list of
		// size 2.
		e.normaliseSlots();
		assertTrue(e.assignToSlot(0, "crab", "red"));
		// Moving a pet empties its old slot; a null colour is "default".
		assertTrue(e.assignToSlot(2, "crab", null));
		assertNull(e.slots.get(0));
		assertEquals("default", e.slots.get(2).shinyId);
		assertTrue(e.assignToSlot(2, "crab", "blue"));
		assertEquals(1, e.occupiedSlots().size());
		// With 3 slots, index 3 is out of range, and so is -1.
		assertFalse(e.assignToSlot(3, "panda", "default"));
		assertFalse(e.assignToSlot(-1, "panda", "default"));
		assertTrue(e.clearSlot(2));
		// Clearing a slot that is already empty returns false, and so does index 7, which is out
		// of range.
		assertFalse(e.clearSlot(2));
		assertFalse(e.clearSlot(7));
		e.assignToSlot(2, "panda", "default");
		// Shrinking to 2 slots drops slot 2 and the panda in it, so findSlotOf then gives -1.
		e.slotCount = 2;
		e.normaliseSlots();
		assertEquals(2, e.slots.size());
		assertEquals(-1, e.findSlotOf("panda"));
	}

	@Test
	public void unlockAndRevokeKeepDefaultAndEmptyOnlyTheRevokedColour() {
		PetData.Entry e = new PetData.Entry();
		e.slotCount = 2;
		e.normaliseSlots();
		assertTrue(e.unlock("crab", "red"));
		// Unlocking a colour also unlocks the default colour of that pet.
		assertTrue(e.hasUnlock("crab", "default"));
		// A repeated unlock returns false.
		assertFalse(e.unlock("crab", "red"));
		e.assignToSlot(0, "crab", "red");
		assertTrue(e.revoke("crab", "red"));
		// Revoking a colour also empties the slot that showed it.
		assertNull(e.slots.get(0));
		assertFalse(e.revoke("crab", "red"));
		assertTrue(e.revoke("crab", "default"));
		// Revoking the default colour removes the pet's key altogether.
		assertFalse(e.unlocks.containsKey("crab"));
	}

	@Test
	public void entryJsonSavesReloadsMigratesAndBoundsTheSlotCount() throws Exception {
		join();
		UUID id = UUID.randomUUID();
		File file = new File("world/playerdata/GarriTec/" + id + ".json");
		// An old-format file with activeId and activeShiny and a slot count of 9; loading moves
		// the active pet into slot 0 and caps the count at MAX_SLOTS.
		write(file, "{\"activeId\":\"turtle\",\"activeShiny\":\"red\",\"slotCount\":9,\"unlocks\":{\"turtle\":[\"red\",\"default\"]}}");
		PetData.Entry e = PetData.get().loadOrCreate(id);
		assertEquals("turtle", e.slots.get(0).petId);
		assertEquals("red", e.slots.get(0).shinyId);
		assertEquals(PetsConfig.MAX_SLOTS, e.slotCount);
		e.voiceEnabled = false;
		e.unlock("panda", "blue");
		PetData.get().saveNow(id);
		PetData.get().unload(id);
		// Saving writes the new format, so the old key is gone.
		assertFalse(read(file).contains("activeId"));
		PetData.Entry back = PetData.get().loadOrCreate(id);
		assertNotSame(e, back);
		assertFalse(back.voiceEnabled);
		assertTrue(back.hasUnlock("panda", "default"));
		// The reloaded entry keeps the capped count of six slots.
		assertEquals(6, back.slots.size());
		PetData.get().unload(id);
		// An unreadable file gives a fresh entry with the configured start slots, and is kept.
		write(file, "{not json");
		PetData.Entry fresh = PetData.get().loadOrCreate(id);
		assertTrue(fresh.unlocks.isEmpty());
		assertEquals(PetsConfig.startSlots, fresh.slotCount);
		// A write that fails keeps the entry until one succeeds.
		assertTrue(new File(file, "in-the-way").mkdirs());
		fresh.unlock("crab", "default");
		PetData.get().saveNow(id);
		PetData.get().unload(id);
		// After the failed save, unload keeps the same entry in memory.
		assertSame(fresh, PetData.get().getEntry(id));
		assertTrue(new File(file, "in-the-way").delete() && file.delete());
		// With the directory removed, this unload saves successfully.
		PetData.get().unload(id);
		assertTrue(read(file).contains("crab"));
		// The unreadable content was kept beside the file with a .bad suffix.
		assertEquals("{not json", read(new File(file.getPath() + ".bad")));
	}

	@Test
	public void entryIsSavedWholeWhileTheServerChangesIt() throws Exception {
		UUID id = UUID.randomUUID();
		File file = new File("world/playerdata/GarriTec/" + id + ".json");
		PetData.Entry e = PetData.get().loadOrCreate(id);
		AtomicInteger unlocked = new AtomicInteger();
		AtomicBoolean stop = new AtomicBoolean();
		// A second thread unlocks up to 50000 pets while the main thread saves ten times; each
		// saved file must hold at least as many unlocks as were recorded before that save began.
		Thread server = new Thread(() -> {
			for (int i = 0; i < 50000 && !stop.get(); i++) { e.unlock("pet" + i, "default"); unlocked.set(i + 1); }
		});
		server.start();
		for (int save = 0; save < 10; save++) {
			int before = unlocked.get();
			PetData.get().saveNow(id);
			assertTrue(new Gson().fromJson(read(file), PetData.Entry.class).unlocks.size() >= before);
		}
		// The flag ends the writer early, and join waits for it before the entry is unloaded.
		stop.set(true);
		server.join();
		PetData.get().unload(id);
	}

	@Test
	public void randomGrantModesAndEmptyPools() {
		join();
		ChancesConfig cfg = ChancesConfig.get();
		// The shared config values are saved here and put back in the finally block.
		double chance = cfg.shinyChance, pity = cfg.shinyPityPerRoll;
		boolean dedicated = cfg.dedicatedShinyAllowsUnownedPets;
		try {
			PetData.Entry e = new PetData.Entry();
			// Every pet except crab is unlocked, so crab is the only pet NORMAL can give.
			for (String id : PetRegistry.map().keySet()) if (!id.equals("crab")) e.unlock(id, "default");
			RandomGrant.Roll r = RandomGrant.roll(e, RandomGrant.Mode.NORMAL, null);
			assertEquals("crab", r.petId);
			assertEquals("default", r.shinyId);
			// MIXED with no shiny chance takes the last normal pet and counts the streak up.
			cfg.shinyChance = 0;
			// With no pity either, the shiny chance stays 0 for every roll in this part.
			cfg.shinyPityPerRoll = 0;
			assertEquals("crab", RandomGrant.roll(e, RandomGrant.Mode.MIXED, null).petId);
			assertEquals(1, e.shinyPityStreak);
			e.unlock("crab", "default");
			// NORMAL with no pet left to unlock returns null.
			assertNull(RandomGrant.roll(e, RandomGrant.Mode.NORMAL, null));
			// With no normal pet left, MIXED rolls a shiny and resets the streak.
			assertNotEquals("default", RandomGrant.roll(e, RandomGrant.Mode.MIXED, null).shinyId);
			assertEquals(0, e.shinyPityStreak);

			PetData.Entry f = new PetData.Entry();
			f.unlock("panda", "default");
			// UNLOCKED_COLOR picks the only owned pet that lacks blue; once panda has blue, the
			// roll returns null.
			assertEquals("panda", RandomGrant.roll(f, RandomGrant.Mode.UNLOCKED_COLOR, "blue").petId);
			cfg.dedicatedShinyAllowsUnownedPets = false;
			// With unowned pets disallowed, SPECIFIC_COLOR and SHINY_ONLY choose among owned pets,
			// and panda is the only one.
			assertEquals("panda", RandomGrant.roll(f, RandomGrant.Mode.SPECIFIC_COLOR, "red").petId);
			assertEquals("panda", RandomGrant.roll(f, RandomGrant.Mode.SHINY_ONLY, null).petId);
			f.unlock("panda", "blue");
			assertNull(RandomGrant.roll(f, RandomGrant.Mode.UNLOCKED_COLOR, "blue"));

			for (String id : PetRegistry.map().keySet()) for (ShinyColor c : ShinyColor.values()) e.unlock(id, c.id);
			// With every pet and colour unlocked, each mode must return null; the mode name labels
			// a failing assertion.
			for (RandomGrant.Mode m : RandomGrant.Mode.values()) assertNull(m.name(), RandomGrant.roll(e, m, "red"));
		} finally {
			cfg.shinyChance = chance;
			cfg.shinyPityPerRoll = pity;
			cfg.dedicatedShinyAllowsUnownedPets = dedicated;
		}
	}

	@Test
	public void chancesWeightsPityAndOutOfRangeValues() throws Exception {
		join();
		File file = new File("config/GarriTec/chances.json");
		String original = read(file);
		try {
			// Out-of-range values: shinyChance 1.5 and pity -1 fall back to 0.10 and 0.02, the
			// negative crab weight reads as 0, an unknown pet gets 0, and the missing panda weight
			// is filled in as 100 and written to the file.
			write(file, "{\"shinyChance\":1.5,\"shinyPityPerRoll\":-1,\"petWeights\":{\"crab\":-5}}");
			ChancesConfig.reload();
			ChancesConfig cfg = ChancesConfig.get();
			assertEquals(0.10, cfg.shinyChance, 1e-9);
			assertEquals(0.02, cfg.shinyPityPerRoll, 1e-9);
			assertEquals(0, cfg.weightFor("crab"));
			assertEquals(0, cfg.weightFor("nobody"));
			assertEquals(100, cfg.weightFor("panda"));
			assertEquals(0, cfg.colorWeightFor("default"));
			assertEquals(30, cfg.colorWeightFor("red"));
			assertTrue(read(file).contains("\"panda\": 100"));
			PetData.Entry e = new PetData.Entry();
			e.shinyPityStreak = 5;
			// Pity adds per streak step: 0.10 + 5 × 0.02 = 0.20; a streak of 100 would give 2.10,
			// which is capped at 1.0.
			assertEquals(0.20, RandomGrant.effectiveShinyChance(e), 1e-9);
			e.shinyPityStreak = 100;
			assertEquals(1.0, RandomGrant.effectiveShinyChance(e), 1e-9);
		} finally {
			write(file, original);
			ChancesConfig.reload();
		}
	}

	@Test
	public void rollTokenIsKeptWhenDisabledOnAnEmptyPoolAndInCreative() {
		join();
		// Damage value 0 selects the variant whose enabled flag is enabled[0].
		player.heldItem = new ItemStack(GarriTec.petRollToken, 1, 0);
		TokenConfig.enabled[0] = false;
		try {
			assertTrue(type("use").contains("disabled"));
		} finally {
			TokenConfig.enabled[0] = true;
		}
		assertEquals(1, player.heldItem.field_77994_a);
		// Granting every pet empties the NORMAL pool, so the roll is refused and the token kept.
		type("/petadmin grant " + player.func_70005_c_() + " all");
		player.heldItem = new ItemStack(GarriTec.petRollToken, 1, ItemPetRollToken.Variant.NORMAL.ordinal());
		assertTrue(type("use").contains("Token preserved"));
		assertEquals(1, player.heldItem.field_77994_a);
		// The creative-mode flag: the red roll succeeds, but the stack is not used up.
		player.field_71075_bZ.field_75098_d = true;
		player.heldItem = new ItemStack(GarriTec.petRollToken, 1, ItemPetRollToken.Variant.RED.ordinal());
		assertTrue(type("use").contains("(Red)"));
		assertEquals(1, player.heldItem.field_77994_a);
	}

	@Test
	public void slotTokenIsKeptAtTheCapAndWhenDisabled() {
		join();
		// Six is the cap, so the slot token is refused with "maximum".
		type("/petadmin slots " + player.func_70005_c_() + " set 6");
		player.heldItem = new ItemStack(GarriTec.petSlotToken, 1);
		assertTrue(type("use").contains("maximum"));
		TokenConfig.slotTokenEnabled = false;
		try {
			assertTrue(type("use").contains("disabled"));
		} finally {
			TokenConfig.slotTokenEnabled = true;
		}
		assertEquals(1, player.heldItem.field_77994_a);
		assertEquals(6, PetData.get().getEntry(player.func_110124_au()).slotCount);
	}

	@Test
	public void petAdminErrorPaths() {
		join();
		String me = player.func_70005_c_();
		assertEquals("§cUsage: Unknown pet: dragon", type("/petadmin grant " + me + " dragon"));
		assertEquals("§cUsage: Unknown color: purple", type("/petadmin grant " + me + " crab purple"));
		assertEquals("§cUsage: Slot count must be an integer.", type("/petadmin slots " + me + " set many"));
		// Asking for 9 slots is capped and reported as 6 of 6.
		assertTrue(type("/petadmin slots " + me + " set 9").endsWith("§f6§7 / §f6"));
		assertEquals("§cUsage: Player not found (online or in profile cache): Nobody", type("/petadmin list Nobody"));
		assertTrue(type("/petadmin randomize " + me + " purple").startsWith("§cUsage: Mode must be"));
		assertEquals("§cUsage: /petadmin <pets|grant|revoke|list|reload|randomize|slots|export>", type("/petadmin"));
		host.logout();
		// Joins as a non-operator with a random UUID, who is refused /petadmin.
		join("Guest", UUID.randomUUID(), false);
		assertEquals("§cYou do not have permission to use this command.", type("/petadmin pets"));
	}

	@Test
	public void petCommandRefusesTheConsoleAndVoiceWithoutOnOff() {
		join();
		try {
			// The server itself is passed as the sender, which must raise the players-only usage
			// error.
			new CommandPet().func_71515_b(host.server, new String[0]);
			fail();
		} catch (WrongUsageException e) {
			assertEquals("Players only", e.getMessage());
		}
		assertEquals("§cUsage: /pet voice <on|off>", type("/pet voice"));
		assertEquals("§cUsage: /pet voice <on|off>", type("/pet voice loud"));
		// The rejected voice arguments leave the voice setting on.
		assertTrue(PetData.get().getEntry(player.func_110124_au()).voiceEnabled);
	}

	@Test
	public void selectPetRefusesALockedPetColourOrSlot() {
		join();
		// Three refused requests: the turtle before it is granted, a red turtle that is not
		// unlocked, and slot 4 beyond the single slot; after 20 ticks slot 0 is still empty and no
		// pet exists.
		NetworkHandler.sendToServer(new PacketSelectPet("turtle", "default", true, 0));
		type("/petadmin grant " + player.func_70005_c_() + " turtle");
		NetworkHandler.sendToServer(new PacketSelectPet("turtle", "red", true, 0));
		NetworkHandler.sendToServer(new PacketSelectPet("turtle", "default", true, 4));
		host.tick(20);
		assertEquals("", ClientUnlocksCache.slotPetId(0));
		assertTrue(pets().isEmpty());
	}

	/**
	 * Serialises, reads into a copy made by the no-argument constructor, and requires the buffer
	 * to be fully consumed, so a reader that reads fewer bytes than were written fails.
	 */
	private static <T extends IMessage> T roundTrip(T message) throws Exception {
		ByteBuf buf = Unpooled.buffer();
		message.toBytes(buf);
		@SuppressWarnings("unchecked") T copy = (T) message.getClass().newInstance();
		copy.fromBytes(buf);
		assertEquals(0, buf.readableBytes());
		return copy;
	}

	@Test
	public void packetsReadBackTheirBytes() throws Exception {
		join();
		PetData.Entry e = new PetData.Entry();
		e.slotCount = 2;
		e.normaliseSlots();
		e.unlock("crab", "red");
		e.assignToSlot(1, "crab", "red");
		e.visible = false;
		PacketSyncUnlocks u = roundTrip(new PacketSyncUnlocks(e));
		assertFalse(u.visible);
		assertEquals(2, u.slotCount);
		// The untouched null slot 0 arrives as the empty-slot placeholder.
		assertArrayEquals(new String[]{"", "default"}, u.slots.get(0));
		assertArrayEquals(new String[]{"crab", "red"}, u.slots.get(1));
		assertEquals(e.unlocks, u.unlocks);
		PacketSyncChances c = roundTrip(new PacketSyncChances(ChancesConfig.get()));
		assertEquals(ChancesConfig.get().petWeights, c.petWeights);
		assertEquals(ChancesConfig.get().colorWeights, c.colorWeights);
		assertEquals(ChancesConfig.get().shinyChance, c.shinyChance, 0);
		PacketOpenSpinGui s = roundTrip(new PacketOpenSpinGui("crab", "red", Arrays.asList("crab:red", "panda:default")));
		assertEquals(Arrays.asList("crab:red", "panda:default"), s.pool);
		assertEquals("red", s.shinyId);
		// The accented character shows the text survives UTF-8 encoding.
		PacketChatBubble b = roundTrip(new PacketChatBubble(42, "Héllo <owner>", 80));
		assertEquals("Héllo <owner>", b.text);
		assertEquals(80, b.duration);
		PacketSelectPet p = roundTrip(new PacketSelectPet("clear", "default", false, 3));
		assertEquals("clear", p.petId);
		assertFalse(p.visible);
		assertEquals(3, p.slotIndex);
	}

	@Test
	public void chatLinesAreSeededOnceAndAnEmptyGlobalListGetsTheDefaults() throws Exception {
		join();
		File global = new File("config/GarriTec/lines_global.json");
		File lines = new File("config/GarriTec/lines");
		// An empty global list is replaced with the default lines when loaded.
		write(global, "[]");
		new File(lines, "turtle.json").delete();
		ChatLinesHandler.get().load();
		assertTrue(read(global).contains("What are we doing today?"));
		// The folder exists, so nothing is seeded again.
		assertEquals(27, lines.list().length);
		for (File f : lines.listFiles()) f.delete();
		lines.delete();
		// With the folder gone, loading seeds every file again.
		ChatLinesHandler.get().load();
		assertEquals(28, lines.list().length);
	}

	@Test
	public void configsAreWrittenWithDefaultsAndReadBack() throws Exception {
		join();
		File settings = new File("config/GarriTec/settings.cfg");
		File tokens = new File("config/GarriTec/TokenConfig.cfg");
		// A missing settings file is written with its default values.
		settings.delete();
		PetsConfig.load();
		assertTrue(read(settings).contains("I:startSlots=1"));
		write(settings, read(settings).replace("I:startSlots=1", "I:startSlots=9"));
		PetsConfig.load();
		// A startSlots of 9 in the file is capped at MAX_SLOTS.
		assertEquals(PetsConfig.MAX_SLOTS, PetsConfig.startSlots);
		// Deleting the file again and reloading puts the defaults back.
		settings.delete();
		PetsConfig.load();
		String original = read(tokens);
		int red = ItemPetRollToken.Variant.RED.ordinal();
		int recipes = GameRegistry.RECIPES.size();
		try {
			// The [enabled] category comes first in the file.
			write(tokens, original.replaceFirst("B:red=true", "B:red=false"));
			TokenConfig.reload();
			assertFalse(TokenConfig.isEnabled(red));
			// Only the enabled entry changed; crafting for red stays on.
			assertTrue(TokenConfig.isCraftingEnabled(red));
			// A variant number beyond the known ones reads as disabled.
			assertFalse(TokenConfig.isEnabled(99));
			TokenConfig.crafting[red] = false;
			TokenRecipes.register(GarriTec.petRollToken, GarriTec.petSlotToken);
			// With red crafting off, registering again adds 8 recipes instead of 9.
			assertEquals(recipes + 8, GameRegistry.RECIPES.size());
		} finally {
			// Removes the recipes this test added, so the count that job2 checks stays the same.
			GameRegistry.RECIPES.subList(recipes, GameRegistry.RECIPES.size()).clear();
			write(tokens, original);
			TokenConfig.reload();
		}
	}

	@Test
	public void everyPetHasAModelAndItsArt() throws Exception {
		join();
		for (PetDefinition def : PetRegistry.all()) {
			// The pet id labels the assertion, and its texture is then loaded through the client's
			// resource manager.
			assertTrue(def.id, def.modelSupplier.create() instanceof ModelBase);
			host.mc.func_110442_L().func_110536_a(def.texture);
		}
	}
}
