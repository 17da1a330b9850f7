// Stand-in for Minecraft's MobEffectInstance: only the members norveto calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    protected MobEffectInstance() {} // stand-in default
    public MobEffectInstance(net.minecraft.core.Holder a0, int a1, int a2, boolean a3, boolean a4) {}
    public net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> getEffect() { return null; }
}
