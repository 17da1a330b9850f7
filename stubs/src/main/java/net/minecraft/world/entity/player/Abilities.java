// Stand-in for Minecraft's Abilities: only the members norveto calls.
package net.minecraft.world.entity.player;

public class Abilities {
    protected Abilities() {} // stand-in default
    public boolean instabuild;
}
