// Stand-in for Minecraft's Half: only the members norveto calls.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    ;
}
