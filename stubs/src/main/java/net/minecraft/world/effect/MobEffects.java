// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, as holders.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/**
 * Each effect is a direct holder of an unregistered MobEffect, where the game's are registry
 * references with ids.
 */
public class MobEffects {
    public static final Holder<MobEffect> SPEED = register(MobEffectCategory.BENEFICIAL, 0x33EBFF);
    public static final Holder<MobEffect> HASTE = register(MobEffectCategory.BENEFICIAL, 0xD9C043);
    public static final Holder<MobEffect> REGENERATION = register(MobEffectCategory.BENEFICIAL, 0xCD5CAB);
    public static final Holder<MobEffect> RESISTANCE = register(MobEffectCategory.BENEFICIAL, 0x9146F0);
    public static final Holder<MobEffect> NIGHT_VISION = register(MobEffectCategory.BENEFICIAL, 0xC2FF66);
    public static final Holder<MobEffect> INSTANT_HEALTH = register(MobEffectCategory.BENEFICIAL, 0xF82423);
    public static final Holder<MobEffect> INSTANT_DAMAGE = register(MobEffectCategory.HARMFUL, 0xA9656A);
    public static final Holder<MobEffect> POISON = register(MobEffectCategory.HARMFUL, 0x87A363);
    public static final Holder<MobEffect> WEAKNESS = register(MobEffectCategory.HARMFUL, 0x484D48);
    public static final Holder<MobEffect> SLOWNESS = register(MobEffectCategory.HARMFUL, 0x8BAFE0);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(MobEffectCategory category, int color) {
        return Holder.direct(new MobEffect(category, color));
    }
}
