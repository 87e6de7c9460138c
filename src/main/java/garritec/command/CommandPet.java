/*
 * Player command that registers many case variants of its name as aliases. With no arguments it
 * asks the client to open the pet menu. The hide and show options change the stored visibility and
 * spawn or despawn the player's pet, and voice on or off changes the stored voice setting. Each
 * change marks the player's entry dirty, replies in chat and sends a fresh unlock sync so the
 * client cache matches the server.
 */
package garritec.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import garritec.core.PetData;
import garritec.core.PetTracker;
import garritec.network.NetworkHandler;
import garritec.network.PacketOpenMenu;
import garritec.network.PacketSyncUnlocks;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

public class CommandPet extends CommandBase {

	@Override public String func_71517_b() { return "pet"; }
	@Override public int    func_82362_a() { return 0; }

	/**
	 * Any sender passes this check; non-players are turned away when the command runs.
	 */
	@Override
	public boolean func_71519_b(ICommandSender sender) { return true; }

	private static final String[] ALIAS_BASES =
			{"pet", "pets", "ndpet", "ndpets", "destinationpet", "destinationpets"};

	private static final List<String> ALIASES = buildAliases();

	/**
	 * For example, the base ndpet yields ndpet, NDPET, Ndpet, NDPet and NdPet; the set drops
	 * repeats and keeps insertion order.
	 */
	private static List<String> buildAliases() {
		LinkedHashSet<String> out = new LinkedHashSet<String>();
		for (String base : ALIAS_BASES) {
			out.add(base);
			out.add(base.toUpperCase());
			out.add(capitalise(base));
			if (base.startsWith("nd")) {
				out.add("ND" + capitalise(base.substring(2)));
				out.add("Nd" + capitalise(base.substring(2)));
			}
			if (base.startsWith("destination")) {
				out.add("Destination" + capitalise(base.substring("destination".length())));
			}
		}
		// Removes the lowercase primary name so it is not listed again as an alias.
		out.remove("pet");
		return new ArrayList<String>(out);
	}

	private static String capitalise(String s) {
		if (s == null || s.isEmpty()) return s;
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	@Override public List<String> func_71514_a() { return ALIASES; }

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/pet [hide|show|voice on|voice off]";
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args) {
		// Pet data is keyed by the player's id, so the console and other non-player senders are
		// rejected.
		if (!(sender instanceof EntityPlayerMP)) {
			throw new WrongUsageException("Players only");
		}
		EntityPlayerMP player = (EntityPlayerMP) sender;
		if (args.length == 0) {
			NetworkHandler.sendTo(new PacketOpenMenu(), player);
			return;
		}

		// Lowercasing lets HIDE or Show match; only the first argument chooses the action.
		String sub = args[0].toLowerCase();
		if (sub.equals("hide") || sub.equals("show")) {
			setVisible(player, sub.equals("show"));
		} else if (sub.equals("voice")) {
			// A missing or unrecognised voice mode throws the voice usage text instead of the
			// general one.
			if (args.length < 2) throw new WrongUsageException("/pet voice <on|off>");
			String mode = args[1].toLowerCase();
			if (!mode.equals("on") && !mode.equals("off"))
				throw new WrongUsageException("/pet voice <on|off>");
			setVoice(player, mode.equals("on"));
		} else {
			throw new WrongUsageException(func_71518_a(sender));
		}
	}

	private void setVisible(EntityPlayerMP player, boolean show) {
		PetData.Entry entry =
				PetData.get().loadOrCreate(player.func_110124_au());
		entry.visible = show;
		PetData.get().markDirty(player.func_110124_au());
		if (show) {
			PetTracker.get().spawnForPlayer(player);
			send(player, "\u00A7aPet shown.");
		} else {
			PetTracker.get().despawn(player.func_110124_au());
			send(player, "\u00A7aPet hidden.");
		}
		// Resends the whole entry so the client cache's visible flag and revision update.
		NetworkHandler.sendTo(new PacketSyncUnlocks(entry), player);
	}

	private void setVoice(EntityPlayerMP player, boolean on) {
		PetData.Entry entry =
				PetData.get().loadOrCreate(player.func_110124_au());
		entry.voiceEnabled = on;
		PetData.get().markDirty(player.func_110124_au());
		send(player, on ? "\u00A7aPet voicelines \u00A7lenabled\u00A7r\u00A7a."
		                : "\u00A7aPet voicelines \u00A7lmuted\u00A7r\u00A7a.");
		NetworkHandler.sendTo(new PacketSyncUnlocks(entry), player);
	}

	private void send(ICommandSender sender, String msg) {
		sender.func_145747_a(new ChatComponentText(msg));
	}

	@Override
	public List<String> func_71516_a(ICommandSender sender, String[] args) {
		// Completes the first word from hide, show and voice; the second word is completed from on
		// and off only when the first is voice, in any case.
		if (args.length == 1) return func_71530_a(args, new String[]{"hide", "show", "voice"});
		if (args.length == 2 && args[0].equalsIgnoreCase("voice"))
			return func_71530_a(args, new String[]{"on", "off"});
		return Collections.emptyList();
	}
}
