// Stand-in for Minecraft's FeatureFlagSet: only the members norveto calls.
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
