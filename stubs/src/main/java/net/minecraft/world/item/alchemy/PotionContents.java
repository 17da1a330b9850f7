// Stand-in for Minecraft's PotionContents: only the members norveto calls.
package net.minecraft.world.item.alchemy;

public class PotionContents {
    protected PotionContents() {} // stand-in default
    public static net.minecraft.world.item.alchemy.PotionContents EMPTY;
    public java.lang.Iterable<net.minecraft.world.effect.MobEffectInstance> getAllEffects() { return null; }
}
