// Stand-in for Minecraft's SoundType: only the members norveto calls.
package net.minecraft.world.level.block;

public class SoundType {
    protected SoundType() {} // stand-in default
    public static net.minecraft.world.level.block.SoundType WOOD;
    public net.minecraft.sounds.SoundEvent getPlaceSound() { return null; }
}
