// Stand-in for the host (Minecraft 1.7.10), not its code: a plain replacement holding only what the garritec mod calls.
package net.minecraft.entity.ai;

public abstract class EntityAIBase {
    private int mutexBits;

    public abstract boolean func_75250_a();
    public boolean func_75253_b() { return func_75250_a(); }
    public void func_75249_e() {}
    public void func_75251_c() {}
    public void func_75246_d() {}
    public void func_75248_a(int bits) { mutexBits = bits; }
    public int getMutexBits() { return mutexBits; }
}
