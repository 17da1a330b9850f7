// Stand-in for Minecraft's Enemy: only the members norveto calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
