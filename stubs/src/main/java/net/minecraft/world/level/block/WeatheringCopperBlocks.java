// Stand-in for Minecraft's WeatheringCopperBlocks: only the members norveto calls.
package net.minecraft.world.level.block;

import java.util.List;

public class WeatheringCopperBlocks {
    protected WeatheringCopperBlocks() {} // stand-in default
    public java.util.List<net.minecraft.world.level.block.Block> asList() { return null; }
}
