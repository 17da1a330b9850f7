// Stand-in for Minecraft's FeatureFlags: only the members norveto calls.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static FeatureFlagSet VANILLA_SET;
}
