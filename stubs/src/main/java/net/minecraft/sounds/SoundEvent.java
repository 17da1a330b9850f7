// Stand-in for Minecraft's SoundEvent: only the members norveto calls.
package net.minecraft.sounds;

public class SoundEvent {
    protected SoundEvent() {} // stand-in default
    // Added for block sound types: a sound event named by its id, as the game creates them.
    private net.minecraft.resources.Identifier location;
    public static SoundEvent createVariableRangeEvent(net.minecraft.resources.Identifier location) {
        SoundEvent event = new SoundEvent();
        event.location = location;
        return event;
    }
    public net.minecraft.resources.Identifier location() { return location; }
}
