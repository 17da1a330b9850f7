// Stand-in for Minecraft's SoundSource: only the members norveto calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE;
}
