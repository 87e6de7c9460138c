/*
 * Mod entry point that wires the pet system into the loader's lifecycle events. Pre-initialization
 * loads the pet and token configs, registers the pet entity, the pet registry and the two token
 * items, then lets the sided proxy add client rendering before networking and the GUI handler are
 * set up. Initialization registers the event handlers and token recipes. Server start loads chat
 * lines and chance settings and adds the two commands, and server stop clears tracked pets before
 * shutting down pet data.
 */
package garritec;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import garritec.command.CommandPet;
import garritec.command.CommandPetAdmin;
import garritec.config.ChancesConfig;
import garritec.config.PetsConfig;
import garritec.config.TokenConfig;
import garritec.core.PetData;
import garritec.core.PetRegistry;
import garritec.core.PetTracker;
import garritec.entity.EntityPet;
import garritec.gui.PetGuiHandler;
import garritec.handler.ChatLinesHandler;
import garritec.handler.PlayerConnectionHandler;
import garritec.handler.PlayerWorldChangeHandler;
import garritec.handler.ServerTickHandler;
import garritec.handler.WorldLifecycleHandler;
import garritec.item.ItemPetRollToken;
import garritec.item.ItemPetSlotToken;
import garritec.item.TokenRecipes;
import garritec.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;

/**
 * Accepts a remote side with any version of this mod, so version differences do not block
 * connections.
 */
@Mod(modid = GarriTec.MODID,
     name = GarriTec.NAME,
     version = GarriTec.VERSION,
     acceptableRemoteVersions = "*")
public class GarriTec {

	public static final String MODID   = "garritec";
	public static final String NAME    = "Naruto Destination Pets";
	public static final String VERSION = "1.0.0";

	public static final String DOMAIN = "ndpets";

	@Mod.Instance(MODID)
	public static GarriTec instance;

	public static ItemPetRollToken petRollToken;
	public static ItemPetSlotToken petSlotToken;

	/**
	 * The loader fills this with a ClientProxy on the client and a CommonProxy on a dedicated
	 * server, so proxy calls run side-specific code.
	 */
	@SidedProxy(clientSide = "garritec.ClientProxy",
	            serverSide = "garritec.CommonProxy")
	public static CommonProxy proxy;

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		PetsConfig.load();
		TokenConfig.load();

		// Registers the entity with mod-local id 0, tracking range 80, update frequency 3, and
		// velocity updates sent to clients.
		EntityRegistry.registerModEntity(
				EntityPet.class, "Pet", 0, this, 80, 3, true);

		PetRegistry.init();

		petRollToken = new ItemPetRollToken();
		GameRegistry.registerItem(petRollToken, "pet_roll_token");
		petSlotToken = new ItemPetSlotToken();
		GameRegistry.registerItem(petSlotToken, "pet_slot_token");

		// Runs after both items exist; on the client this is where the pet renderer gets
		// registered.
		proxy.preInit(event);

		NetworkHandler.init();
		NetworkRegistry.INSTANCE.registerGuiHandler(this, new PetGuiHandler());
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		// World and entity events go on the Forge bus, while player (login, logout, respawn) and
		// tick events go on the FML bus; a handler on the wrong bus receives nothing.
		PlayerConnectionHandler connectionHandler = new PlayerConnectionHandler();
		MinecraftForge.EVENT_BUS.register(connectionHandler);
		FMLCommonHandler.instance().bus().register(connectionHandler);
		MinecraftForge.EVENT_BUS.register(new PlayerWorldChangeHandler());
		MinecraftForge.EVENT_BUS.register(new WorldLifecycleHandler());
		ServerTickHandler tickHandler = new ServerTickHandler();
		FMLCommonHandler.instance().bus().register(tickHandler);

		TokenRecipes.register(petRollToken, petSlotToken);
		proxy.init(event);
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		ChatLinesHandler.get().load();
		ChancesConfig.get();
		event.registerServerCommand(new CommandPet());
		event.registerServerCommand(new CommandPetAdmin());
	}

	@Mod.EventHandler
	public void serverStopping(FMLServerStoppingEvent event) {
		// Tracked pets are cleared before pet data is shut down.
		PetTracker.get().clearAll();
		PetData.get().shutdown();
	}
}
