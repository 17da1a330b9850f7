/*
 * Registers the mod's items and its creative tab. Nine items are registered from static field
 * initializers when the class loads: six PartItem body parts plus single-stack egg, schematic and
 * codex items. register() then builds the creative tab. Its display lambda creates part stacks
 * tagged with a source name and quality through ModComponents, so every part appears once per
 * source. Both the tab contents and the icon are built by lambdas that run when the tab is
 * displayed, not when it is registered.
 */
package net.norveto.item;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.norveto.block.ModBlocks;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ModItems {
	/**
	 * Only the key is created here; the tab itself is registered under this key in register().
	 */
	public static final ResourceKey<CreativeModeTab> NORVETO_TAB = ResourceKey.create(
		Registries.CREATIVE_MODE_TAB,
		Identifier.fromNamespaceAndPath("norveto", "norveto")
	);

	/**
	 * All six parts share the PartItem class; their names and tooltips come from the components
	 * set on each stack, not from the item itself.
	 */
	public static final Item FRANKEN_HEAD = register("franken_head", key -> new PartItem(props(key)));
	public static final Item FRANKEN_TORSO = register("franken_torso", key -> new PartItem(props(key)));
	public static final Item FRANKEN_LEFT_ARM = register("franken_left_arm", key -> new PartItem(props(key)));
	public static final Item FRANKEN_RIGHT_ARM = register("franken_right_arm", key -> new PartItem(props(key)));
	public static final Item FRANKEN_LEFT_LEG = register("franken_left_leg", key -> new PartItem(props(key)));
	public static final Item FRANKEN_RIGHT_LEG = register("franken_right_leg", key -> new PartItem(props(key)));
	/**
	 * These three items stack to 1, unlike the parts, which keep the default stack size.
	 */
	public static final Item FRANKEN_EGG = register("franken_egg", key -> new FrankenEggItem(props(key).stacksTo(1)));
	public static final Item BUILDER_SCHEMATIC = register("builder_schematic", key -> new BuilderSchematicItem(props(key).stacksTo(1)));
	public static final Item FRANKEN_CODEX = register("franken_codex", key -> new FrankenCodexItem(props(key).stacksTo(1)));
	/**
	 * Each pair gives a source id and a quality from 1 to 5, matching PartItem's tier names; the
	 * list order sets the tab order.
	 */
	private static final List<PartSource> CREATIVE_PART_SOURCES = List.of(
		new PartSource("zombie", 1),
		new PartSource("husk", 1),
		new PartSource("zombie_villager", 1),
		new PartSource("skeleton", 2),
		new PartSource("stray", 2),
		new PartSource("pillager", 2),
		new PartSource("drowned", 3),
		new PartSource("bogged", 3),
		new PartSource("vindicator", 3),
		new PartSource("zombified_piglin", 3),
		new PartSource("piglin", 4),
		new PartSource("piglin_brute", 4),
		new PartSource("wither_skeleton", 5),
		new PartSource("evoker", 5),
		new PartSource("witch", 5),
		new PartSource("creeper", 3)
	);

	/**
	 * The factory receives the key, so the Properties carry the item's id before the Item is
	 * constructed.
	 */
	private static Item.Properties props(ResourceKey<Item> key) {
		return new Item.Properties().setId(key);
	}

	/**
	 * Builds the id in the "norveto" namespace, for example "franken_head" becomes
	 * norveto:franken_head. The same id is used for both the resource key and the registry entry.
	 */
	private static Item register(String name, Function<ResourceKey<Item>, Item> factory) {
		Identifier id = Identifier.fromNamespaceAndPath("norveto", name);
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id);
		return Registry.register(BuiltInRegistries.ITEM, id, factory.apply(key));
	}

	public static void register() {
		Registry.register(
			BuiltInRegistries.CREATIVE_MODE_TAB,
			NORVETO_TAB,
			FabricCreativeModeTab.builder()
				.title(Component.translatable("itemGroup.norveto.norveto"))
				.icon(() -> partStack(FRANKEN_HEAD, "zombie", 1))
				.displayItems((context, output) -> {
					// Every source gets a head, but creeper gets only a head. With 16 sources this
					// gives 15 × 6 + 1 = 91 part stacks, and the tab ends with 101 entries in
					// total.
					for (PartSource source : CREATIVE_PART_SOURCES) {
						output.accept(partStack(FRANKEN_HEAD, source));
						if (!"creeper".equals(source.source())) {
							output.accept(partStack(FRANKEN_TORSO, source));
							output.accept(partStack(FRANKEN_LEFT_ARM, source));
							output.accept(partStack(FRANKEN_RIGHT_ARM, source));
							output.accept(partStack(FRANKEN_LEFT_LEG, source));
							output.accept(partStack(FRANKEN_RIGHT_LEG, source));
						}
					}
					// A fixed reclaimed zombie set with REUSED_PART set, so PartItem shows its
					// "remembers the spark" tooltip instead of the gray one.
					output.accept(reclaimedPartStack(FRANKEN_HEAD, "zombie", 1));
					output.accept(reclaimedPartStack(FRANKEN_TORSO, "zombie", 1));
					output.accept(reclaimedPartStack(FRANKEN_LEFT_ARM, "zombie", 1));
					output.accept(reclaimedPartStack(FRANKEN_RIGHT_ARM, "zombie", 1));
					output.accept(reclaimedPartStack(FRANKEN_LEFT_LEG, "zombie", 1));
					output.accept(reclaimedPartStack(FRANKEN_RIGHT_LEG, "zombie", 1));
					output.accept(FRANKEN_EGG);
					output.accept(BUILDER_SCHEMATIC);
					output.accept(FRANKEN_CODEX);
					output.accept(ModBlocks.FRANKEN_SCHEMATIC_TABLE);
				})
				.build()
		);
	}

	/**
	 * Unpacks the record into the string and int overload.
	 */
	private static ItemStack partStack(Item item, PartSource source) {
		return partStack(item, source.source(), source.quality());
	}

	/**
	 * Creates a new single-item stack and sets the source and quality that PartItem uses for the
	 * name and tooltip.
	 */
	private static ItemStack partStack(Item item, String source, int quality) {
		ItemStack stack = new ItemStack(item);
		stack.set(ModComponents.PART_SOURCE, source);
		stack.set(ModComponents.PART_QUALITY, quality);
		return stack;
	}

	/**
	 * Same stack as partStack, with the reuse flag added on top.
	 */
	private static ItemStack reclaimedPartStack(Item item, String source, int quality) {
		ItemStack stack = partStack(item, source, quality);
		stack.set(ModComponents.REUSED_PART, true);
		return stack;
	}

	/**
	 * Pairs a source id with its quality for the creative list only.
	 */
	private record PartSource(String source, int quality) {
	}
}
