// Stand-in for Minecraft's WeatheringCopperBlocks: the eight copper variants of one block (four weathering stages, plain and waxed), each registered under its id.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public record WeatheringCopperBlocks(Block unaffected, Block exposed, Block weathered, Block oxidized,
                                     Block waxed, Block waxedExposed, Block waxedWeathered, Block waxedOxidized) {

    /** Registers the variants of a copper block named like "lightning_rod" ("exposed_lightning_rod", "waxed_lightning_rod", ...). */
    public static WeatheringCopperBlocks create(String name, Function<BlockBehaviour.Properties, Block> factory) {
        return new WeatheringCopperBlocks(
                register(name, factory),
                register("exposed_" + name, factory),
                register("weathered_" + name, factory),
                register("oxidized_" + name, factory),
                register("waxed_" + name, factory),
                register("waxed_exposed_" + name, factory),
                register("waxed_weathered_" + name, factory),
                register("waxed_oxidized_" + name, factory));
    }

    /**
     * The game builds the weathering and waxed variants through separate factories. Here all eight
     * come from the one factory and get the same properties.
     */
    private static Block register(String path, Function<BlockBehaviour.Properties, Block> factory) {
        Identifier id = Identifier.withDefaultNamespace(path);
        Block block = factory.apply(BlockBehaviour.Properties.of().strength(3.0F, 6.0F)
                .setId(ResourceKey.create(Registries.BLOCK, id)));
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }

    public List<Block> asList() {
        return List.of(unaffected, exposed, weathered, oxidized, waxed, waxedExposed, waxedWeathered, waxedOxidized);
    }
}
