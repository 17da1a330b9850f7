// Stand-in for Minecraft's Abilities: a player's creative-mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    /** Creative mode: blocks break at once and used items are not consumed. */
    public boolean instabuild;
    public boolean mayBuild = true;
}
