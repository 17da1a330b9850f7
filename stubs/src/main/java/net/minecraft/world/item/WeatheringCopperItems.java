// Stand-in for Minecraft's WeatheringCopperItems: only the members norveto calls.
package net.minecraft.world.item;

import java.util.List;

public class WeatheringCopperItems {
    protected WeatheringCopperItems() {} // stand-in default
    public java.util.List<net.minecraft.world.item.Item> asList() { return null; }
}
