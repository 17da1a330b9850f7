// Stand-in for Minecraft's WeatheringCopperItems: the items of each weathering stage of a copper block.
package net.minecraft.world.item;

import java.util.List;

public record WeatheringCopperItems(List<Item> asList) {
}
