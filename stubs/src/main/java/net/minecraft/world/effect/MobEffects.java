// Stand-in for Minecraft's MobEffects: only the members norveto calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    protected MobEffects() {} // stand-in default
    public static net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> REGENERATION;
    public static net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> NIGHT_VISION;
    public static net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> RESISTANCE;
    public static net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> HASTE;
    public static net.minecraft.core.Holder<net.minecraft.world.effect.MobEffect> SPEED;
}
