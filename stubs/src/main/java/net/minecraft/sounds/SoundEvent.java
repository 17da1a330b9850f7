// Stand-in for Minecraft's SoundEvent: only the members norveto calls.
package net.minecraft.sounds;

public class SoundEvent {
    protected SoundEvent() {} // stand-in default
}
