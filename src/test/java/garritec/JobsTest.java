/*
 * Runs each job of the mod end to end through the shared host from HostTestBase. The jobs cover
 * startup files and registries, saving on stop, login and logout syncing, pet spawning and
 * following, the pet and admin commands, roll and slot tokens, menu clicks, the chances, spin and
 * export screens, rendering, saved JSON and reload. Tests act as a player would, by typing
 * commands, sending packets, clicking screen positions and ticking the server. They then check
 * server state through PetData and the live pets, and client state through ClientUnlocksCache and
 * ClientChancesCache. The host is started once and shared, so tests that change config files or
 * static settings restore them in finally blocks.
 */
package garritec;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import garritec.client.ClientChancesCache;
import garritec.client.ClientUnlocksCache;
import garritec.config.PetsConfig;
import garritec.core.PetData;
import garritec.core.PetRegistry;
import garritec.entity.EntityPet;
import garritec.entity.render.RenderPet;
import garritec.gui.GuiChances;
import garritec.gui.GuiPetMenu;
import garritec.gui.GuiPortraitExport;
import garritec.gui.GuiSpinReveal;
import garritec.gui.PetGuiHandler;
import garritec.network.NetworkHandler;
import garritec.network.PacketSelectPet;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

/** One test a job of shared/jobs.md, through the mod as the example host runs it. */
public class JobsTest extends HostTestBase {

	/** Equips a pet as the pet menu does, by the packet it sends. */
	private void equip(String petId, String shinyId, int slot) {
		// The third argument is the visible flag, which the round-trip test in RulesTest reads
		// back as p.visible.
		NetworkHandler.sendToServer(new PacketSelectPet(petId, shinyId, true, slot));
		// One tick lets the server handle the packet before the caller makes its checks.
		host.tick(1);
	}

	/**
	 * Logs in a new operator, grants the chicken through the admin command and equips it in slot
	 * 0, leaving one live pet as the starting state for many tests.
	 */
	private EntityPlayerMP joinWithChicken() {
		join();
		type("/petadmin grant " + player.func_70005_c_() + " chicken");
		equip("chicken", "default", 0);
		return player;
	}

	@Test
	public void job1PreInitLoadsSettingsAndRegistersEverything() {
		assertTrue(new File("config/GarriTec/settings.cfg").isFile());
		assertTrue(new File("config/GarriTec/TokenConfig.cfg").isFile());
		assertEquals(EntityPet.class, EntityRegistry.ENTITIES.get("Pet"));
		assertEquals(40, PetRegistry.size());
		assertSame(GarriTec.petRollToken, GameRegistry.ITEMS.get("pet_roll_token"));
		assertSame(GarriTec.petSlotToken, GameRegistry.ITEMS.get("pet_slot_token"));
		// Builds a pet in the first server world only to ask the render manager which renderer it
		// maps that class to.
		assertTrue(RenderManager.field_78727_a.getEntityRenderObject(new EntityPet(host.server.field_71305_c[0])) instanceof RenderPet);
		assertTrue(NetworkRegistry.INSTANCE.guiHandlers.get(host.mod) instanceof PetGuiHandler);
	}

	@Test
	public void job2InitAddsTheEnabledRecipes() {
		// Every token's crafting is enabled by default: the slot token and the 8 roll tokens.
		assertEquals(9, GameRegistry.RECIPES.size());
	}

	@Test
	public void job3ServerStartingLoadsLinesAndChancesAndStoppingSavesData() throws Exception {
		// Checks the files the server-start step writes before any player joins.
		assertEquals(28, new File("config/GarriTec/lines").list().length);
		assertTrue(new File("config/GarriTec/lines_global.json").isFile());
		assertTrue(new File("config/GarriTec/chances.json").isFile());
		joinWithChicken();
		EntityPet pet = pets().get(0);
		// Calls the stopping hook directly, then checks that the pet is dead, the entry has left
		// memory and the saved JSON still holds the chicken in slot 0.
		host.mod.serverStopping(new FMLServerStoppingEvent());
		assertTrue(pet.field_70128_L);
		assertNull(PetData.get().getEntry(player.func_110124_au()));
		File saved = new File("world/playerdata/GarriTec/" + player.func_110124_au() + ".json");
		// Reads the saved format directly: a "slots" array whose objects carry "petId".
		JsonObject json = new JsonParser().parse(new FileReader(saved)).getAsJsonObject();
		assertEquals("chicken", json.getAsJsonArray("slots").get(0).getAsJsonObject().get("petId").getAsString());
	}

	@Test
	public void job4LoginLoadsDataSyncsAndSpawnsThePets() {
		UUID id = joinWithChicken().func_110124_au();
		String name = player.func_70005_c_();
		host.logout();
		// The tick gives the server time to remove the logged-out player's pet before the check.
		host.tick(1);
		assertTrue(pets().isEmpty());
		// Clearing both client caches before rejoining shows that the values checked afterwards
		// come from the login sync, not from the earlier session.
		ClientUnlocksCache.unlocks = new java.util.HashMap<String, java.util.Set<String>>();
		ClientChancesCache.petWeights = new java.util.LinkedHashMap<String, Integer>();
		join(name, id, true);
		assertTrue(ClientUnlocksCache.hasUnlock("chicken", "default"));
		assertEquals("chicken", ClientUnlocksCache.slotPetId(0));
		assertEquals(40, ClientChancesCache.petWeights.size());
		assertEquals(1, pets().size());
	}

	@Test
	public void job5LogoutRespawnWorldChangeAndUnload() {
		joinWithChicken();
		// The entity id is kept so the test can show that respawning replaces the pet with a new
		// entity.
		int firstId = pets().get(0).func_145782_y();
		type("respawn");
		assertEquals(1, pets().size());
		assertNotEquals(firstId, pets().get(0).func_145782_y());
		// A host line that moves the player to another dimension; the pet must end up in the very
		// same world object as the player.
		type("dim -1");
		assertEquals(1, pets().size());
		assertSame(player.field_70170_p, pets().get(0).field_70170_p);
		EntityPet pet = pets().get(0);
		// Posts a world unload event straight onto the Forge bus; the pet in that world must be
		// set dead.
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(player.field_70170_p));
		assertTrue(pet.field_70128_L);
		host.logout();
		assertTrue(pets().isEmpty());
		// Logging out also unloads the player's entry from PetData.
		assertNull(PetData.get().getEntry(player.func_110124_au()));
	}

	@Test
	public void job6DevPlayersGetChickenAndPlatypusWithEveryShiny() {
		// Joins under a fixed UUID as a non-operator, so the unlocks checked below do not come
		// from an admin command; both the server entry and the client cache must hold six colours.
		join("Dev", UUID.fromString("98174b4c-750e-49a4-a3b6-8764f72f2314"), false);
		for (String pet : new String[]{"chicken", "platypus"}) {
			assertEquals(6, PetData.get().getEntry(player.func_110124_au()).unlocks.get(pet).size());
			assertEquals(6, ClientUnlocksCache.shiniesFor(pet).size());
		}
	}

	@Test
	public void job7TicksRestorePetsAndLetThemSpeak() {
		joinWithChicken();
		// Kills the pet directly; the following 20 ticks must bring a replacement back.
		pets().get(0).func_70106_y();
		host.tick(20);
		assertEquals(1, pets().size());
		// The static chance is saved and forced to 1.0 so that a bubble appears within 20 ticks;
		// the finally block restores it for the tests that share the JVM.
		double chance = PetsConfig.speakChancePerSecond;
		PetsConfig.speakChancePerSecond = 1.0;
		try {
			host.tick(20);
			assertNotNull(pets().get(0).getActiveBubble());
			type("/pet voice off");
			// After voice is switched off the bubble is cleared by hand, so any bubble seen after
			// 40 ticks would have to be a new one.
			pets().get(0).setChatBubble(null, 0);
			host.tick(40);
			assertNull(pets().get(0).getActiveBubble());
		} finally {
			PetsConfig.speakChancePerSecond = chance;
		}
	}

	@Test
	public void job8PetFollowsTeleportsIsNotHurtAndIsSized() {
		joinWithChicken();
		EntityPet pet = pets().get(0);
		assertEquals(PetRegistry.get("chicken").effectiveEntityWidth(), pet.field_70130_N, 1e-6);
		// A move of 16 blocks checks that the pet walks after the player, and the 200-block move
		// with only 20 ticks checks that it teleports, as the test name says.
		player.setPosition(16.5, 64, 0.5);
		host.tick(60);
		assertTrue(pet.func_70032_d(player) < 6);
		player.setPosition(200.5, 64, 0.5);
		host.tick(20);
		assertTrue(pet.func_70032_d(player) < 6);
		// Even 100 damage is refused, and the pet stays alive.
		assertFalse(pet.func_70097_a(new DamageSource("generic"), 100F));
		assertFalse(pet.field_70128_L);
	}

	@Test
	public void job9PetCommand() {
		joinWithChicken();
		type("/pet");
		assertTrue(host.mc.currentScreen instanceof GuiPetMenu);
		// /pets and /NDPets reach the same command as /pet.
		assertEquals("§aPet hidden.", type("/pets hide"));
		assertTrue(pets().isEmpty());
		assertEquals("§aPet shown.", type("/NDPets show"));
		assertEquals(1, pets().size());
		type("/pet voice off");
		assertFalse(ClientUnlocksCache.voiceEnabled);
		// An unknown subcommand answers with the usage line.
		assertEquals("§cUsage: /pet [hide|show|voice on|voice off]", type("/pet dance"));
	}

	@Test
	public void job10PetAdminCommand() {
		join();
		String me = player.func_70005_c_();
		// /pa is an alias of /petadmin.
		assertTrue(type("/pa pets").startsWith("§aPets registered: 40"));
		type("/petadmin grant " + me + " turtle red");
		assertTrue(ClientUnlocksCache.hasUnlock("turtle", "red"));
		assertTrue(type("/petadmin list " + me).contains("turtle§7: "));
		type("/petadmin revoke " + me + " turtle");
		assertFalse(ClientUnlocksCache.petUnlocked("turtle"));
		// randomize also opens the spin reveal on the client.
		assertTrue(type("/petadmin randomize " + me + " normal").contains("You rolled"));
		assertTrue(host.mc.currentScreen instanceof GuiSpinReveal);
		// Adding 2 slots to the starting single slot reports 1 -> 3.
		assertTrue(type("/petadmin slots " + me + " add 2").contains("1 §7-> §f3"));
		assertEquals(3, ClientUnlocksCache.slotCount);
		assertTrue(type("/petadmin reload").startsWith("§aSettings, chances, tokens and chat lines reloaded."));
		type("/petadmin export");
		assertTrue(host.mc.currentScreen instanceof GuiPortraitExport);
		// Closes the export screen so it does not keep running while the test goes on.
		host.mc.func_147108_a(null);
		// An offline player is found by name through the stored data.
		String other = join().func_70005_c_();
		// The second player logs out, and the first logs back in under the same name-derived UUID
		// that join() gives, so the admin commands below come from the first player while the
		// other player is offline.
		host.logout();
		player = host.login(me, UUID.nameUUIDFromBytes(me.getBytes()), true);
		assertTrue(type("/petadmin grant " + other + " panda").contains("Granted §fPanda"));
		type("/petadmin list " + other);
		// Only the last chat line is checked, where the panda must appear.
		assertTrue(player.chatLog.get(player.chatLog.size() - 1).contains("panda"));
	}

	@Test
	public void job11RollTokenRollsUnlocksAndUsesOne() {
		join();
		// A stack of two with damage value 1, which the name, unlocalized name and icon checks
		// below show is the normal roll variant.
		player.heldItem = new ItemStack(GarriTec.petRollToken, 2, 1);
		String chat = type("use");
		assertTrue(chat.startsWith("§aYou rolled §f"));
		assertEquals(1, PetData.get().getEntry(player.func_110124_au()).unlocks.size());
		// Using the token takes one from the stack, so 2 becomes 1.
		assertEquals(1, player.heldItem.field_77994_a);
		assertTrue(host.mc.currentScreen instanceof GuiSpinReveal);
		assertEquals("Default Pet Roll Token", player.heldItem.getDisplayName());
		assertEquals("item.ndpets_pet_roll_token_normal", GarriTec.petRollToken.func_77667_c(player.heldItem));
		assertEquals("ndpets:pet_roll_normal", GarriTec.petRollToken.func_77617_a(1).getIconName());
	}

	@Test
	public void job12SlotTokenAddsASlot() {
		joinWithChicken();
		player.heldItem = new ItemStack(GarriTec.petSlotToken, 1);
		// Uses the slot token, which must report 1 → 2.
		assertTrue(type("use").contains("1 §7→ §f2"));
		// A single-item stack is used up, leaving the hand empty.
		assertNull(player.heldItem);
		assertEquals(2, ClientUnlocksCache.slotCount);
		// The new slot is empty, so no second pet spawns.
		assertEquals(1, pets().size());
	}

	@Test
	public void job13PetMenuEquipsClearsAndToggles() {
		join();
		// Granting red also makes the default chicken available, since an unlock adds the default
		// colour (see RulesTest).
		type("/petadmin grant " + player.func_70005_c_() + " chicken red");
		type("/pet");
		// The chicken is the 40th tile: column 6, row 3 of an 11-column grid at (31, 82).
		type("click 480 320");
		assertEquals("chicken", ClientUnlocksCache.slotPetId(0));
		assertEquals(1, pets().size());
		// Right-click opens the colour picker; its red swatch equips the red chicken.
		type("click 480 320 1");
		// The click on the red swatch in the open colour picker.
		type("click 430 425");
		assertEquals("red", pets().get(0).getShinyColor().id);
		// This toggle hides the pet; the same click at 515 shows it again, and the click at
		// 350,458 turns voice off.
		type("click 430 458");
		assertTrue(pets().isEmpty());
		assertFalse(ClientUnlocksCache.visible);
		type("click 430 458");
		type("click 350 458");
		assertFalse(PetData.get().getEntry(player.func_110124_au()).voiceEnabled);
		// Right-click on slot 1 clears it.
		type("click 420 50 1");
		assertEquals("", ClientUnlocksCache.slotPetId(0));
		assertTrue(pets().isEmpty());
		// The top-left corner opens the chances screen.
		type("click 10 10");
		assertTrue(host.mc.currentScreen instanceof GuiChances);
	}

	@Test
	public void job14ChancesScreenShowsPercentages() {
		join();
		type("/pet");
		type("click 10 10");
		// drawScreen strips § formatting codes, so the text is matched as plain text.
		String text = drawScreen();
		assertTrue(text.contains("Turtle — 2.50%"));
		assertTrue(text.contains("Red — 28.6%"));
		// The chicken sits at the end of the list, off screen until the eight down-button clicks
		// below scroll to it.
		assertFalse(text.contains("Chicken"));
		// Scrolled down to the end of the list with the down button.
		for (int i = 0; i < 8; i++) type("click 830 425");
		assertTrue(drawScreen().contains("Chicken — 2.50%"));
		type("click 420 460");
		assertTrue(host.mc.currentScreen instanceof GuiPetMenu);
	}

	@Test
	public void job15SpinRevealLandsOnTheWinner() {
		join();
		player.heldItem = new ItemStack(GarriTec.petRollToken, 1, 1);
		// Strips the formatting codes and surrounding words from the roll message, leaving the pet
		// name that the reveal screen must show.
		String rolled = type("use").replaceAll("§.", "").replace("You rolled ", "").replace(" (Default)", "");
		// 120 ticks let the spin animation finish.
		host.tick(120);
		assertTrue(drawScreen().contains("You won: " + rolled));
		// Key code 1 is Escape in LWJGL; it closes the reveal screen.
		type("key 1");
		assertNull(host.mc.currentScreen);
	}

	@Test
	public void job16PortraitExportWritesEveryPortraitAndStopsOnEscape() {
		join();
		File dir = new File("ndpets-portraits");
		type("/petadmin export");
		// Escape right after the export starts stops it, and 5 more ticks must add no files.
		type("key 1");
		int written = dir.list().length;
		assertTrue(written > 0);
		host.tick(5);
		assertEquals(written, dir.list().length);
		type("/petadmin export");
		// 40 × 6 × 2 = 480 ticks, the same count of files the folder must then hold, as the "Saved
		// 480 files" line reports.
		host.tick(40 * 6 * 2);
		assertEquals(40 * 6 * 2, dir.list().length);
		assertTrue(new File(dir, "chicken__red_angled.png").isFile());
		assertTrue(drawScreen().contains("Saved 480 files (0 skipped)"));
	}

	@Test
	public void job17RenderPetBindsTheTextureAndDrawsTheBubble() {
		join();
		type("/petadmin grant " + player.func_70005_c_() + " turtle");
		equip("turtle", "default", 0);
		EntityPet pet = pets().get(0);
		// Sets the client player as the render manager's viewing entity before the pet is drawn.
		RenderManager.field_78727_a.field_78734_h = host.mc.field_71439_g;
		pet.setChatBubble("Slow and steady", 100);
		host.mc.field_71466_p.drawn.clear();
		RenderManager.field_78727_a.renderEntityWithPosYaw(pet, 0, 0, 0, 0, 1);
		// The texture bound last must be the turtle's.
		assertEquals("ndpets:textures/entity/turtle.png", host.mc.func_110434_K().bound.toString());
		assertTrue(host.mc.field_71466_p.drawn.contains("Slow and steady"));
	}

	@Test
	public void job18PlayerDataIsSavedAsJsonAndReadBack() {
		joinWithChicken();
		UUID id = player.func_110124_au();
		host.logout();
		File file = new File("world/playerdata/GarriTec/" + id + ".json");
		assertTrue(file.isFile());
		// The entry was unloaded at logout, so loadOrCreate reads it back from the JSON file; the
		// unload afterwards keeps it out of memory for later tests.
		PetData.Entry back = PetData.get().loadOrCreate(id);
		assertTrue(back.hasUnlock("chicken", "default"));
		assertEquals("chicken", back.slots.get(0).petId);
		PetData.get().unload(id);
	}

	@Test
	public void job19ReloadRereadsSettingsAndResendsChances() throws Exception {
		join();
		File chances = new File("config/GarriTec/chances.json");
		// The original text is kept so the finally block can write it back and reload, leaving the
		// default weights for other tests.
		String original = new String(java.nio.file.Files.readAllBytes(chances.toPath()), "UTF-8");
		try {
			// The replacement depends on the file's pretty-printed "chicken": 100 spacing; if that
			// text is absent, the file is left unchanged.
			java.nio.file.Files.write(chances.toPath(), original.replace("\"chicken\": 100", "\"chicken\": 7").getBytes("UTF-8"));
			type("/petadmin reload");
			// The new weight reaches the client only through the chances packet that reload sends
			// again.
			assertEquals(Integer.valueOf(7), ClientChancesCache.petWeights.get("chicken"));
		} finally {
			java.nio.file.Files.write(chances.toPath(), original.getBytes("UTF-8"));
			type("/petadmin reload");
		}
	}
}
