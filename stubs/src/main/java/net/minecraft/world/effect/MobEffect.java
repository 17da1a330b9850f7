// Stand-in for Minecraft's MobEffect: only the members norveto calls.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect() {} // stand-in default
    public boolean isBeneficial() { return false; }
}
