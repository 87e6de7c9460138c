// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package cpw.mods.fml.common.event;

public class FMLPreInitializationEvent {}
