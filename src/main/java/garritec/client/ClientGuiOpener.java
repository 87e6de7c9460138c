/*
 * Client-only helpers that each build a new pet screen and hand it to the client to display: the
 * menu, the spin reveal for a rolled pet and shiny id over a pool, or the portrait export.
 */
package garritec.client;

import java.util.List;

import garritec.gui.GuiPetMenu;
import garritec.gui.GuiPortraitExport;
import garritec.gui.GuiSpinReveal;

import net.minecraft.client.Minecraft;

public class ClientGuiOpener {

	public static void openPetMenu() {
		Minecraft.func_71410_x().func_147108_a(new GuiPetMenu());
	}

	public static void openSpinGui(String resultPetId, String resultShinyId, List<String> pool) {
		Minecraft.func_71410_x().func_147108_a(new GuiSpinReveal(resultPetId, resultShinyId, pool));
	}

	public static void openExportGui() {
		Minecraft.func_71410_x().func_147108_a(new GuiPortraitExport());
	}
}
