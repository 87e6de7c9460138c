// Stand-in for the host (Minecraft Forge 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraftforge.client.model;

public interface IModelCustom {
    void renderAll();
}
