/*
 * Builds a body-part item's display name and tooltip from components on the stack. With a
 * non-blank source, the name combines the formatted source and the item's own registry path, so
 * "zombie_villager" on franken_left_arm reads "Zombie Villager Franken Left Arm". The tooltip adds
 * a source line, a colored quality line for tiers 1 to 5, and a line that depends on the reuse
 * flag.
 */
package net.norveto.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class PartItem extends Item {
	/**
	 * Index 0 is empty so a quality value can be used directly as the index; the range check
	 * before lookup keeps indexes within 1 to 5.
	 */
	private static final String[] QUALITY_NAMES = {"", "Common", "Uncommon", "Rare", "Epic", "Legendary"};

	public PartItem(Properties properties) {
		super(properties);
	}

	@Override
	public Component getName(ItemStack stack) {
		String source = stack.get(ModComponents.PART_SOURCE);
		// Stacks without a usable source fall back to the item's normal translated name.
		if (source == null || source.isBlank()) {
			return super.getName(stack);
		}
		return Component.literal(formatSource(source) + " " + formatPartName());
	}

	public void appendHoverText(
		ItemStack stack,
		Item.TooltipContext context,
		TooltipDisplay display,
		Consumer<Component> tooltip,
		TooltipFlag flag
	) {
		Integer quality = stack.get(ModComponents.PART_QUALITY);
		String source = stack.get(ModComponents.PART_SOURCE);

		if (source != null && !source.isBlank()) {
			tooltip.accept(Component.literal("Source: " + formatSource(source)).withStyle(ChatFormatting.GRAY));
		}

		// Values outside 1 to 5, or a missing quality, show no quality line, which also prevents
		// an out-of-bounds array read.
		if (quality != null && quality >= 1 && quality <= 5) {
			ChatFormatting color = switch (quality) {
				case 1 -> ChatFormatting.GRAY;
				case 2 -> ChatFormatting.GREEN;
				case 3 -> ChatFormatting.AQUA;
				case 4 -> ChatFormatting.LIGHT_PURPLE;
				case 5 -> ChatFormatting.GOLD;
				default -> ChatFormatting.WHITE;
			};
			tooltip.accept(Component.literal("Quality: " + QUALITY_NAMES[quality]).withStyle(color));
		}

		if (stack.getOrDefault(ModComponents.REUSED_PART, false)) {
			tooltip.accept(Component.literal("It remembers the spark.").withStyle(ChatFormatting.DARK_PURPLE));
			// Quality 3 and above adds a second purple line on reused parts.
			if (quality != null && quality >= 3) {
				tooltip.accept(Component.literal("When reborn, its memory may steady nearby players.")
					.withStyle(ChatFormatting.DARK_PURPLE));
			}
		} else {
			tooltip.accept(Component.literal("It has not yet learned the lightning.").withStyle(ChatFormatting.DARK_GRAY));
		}
	}

	private String formatPartName() {
		// Uses this item's registry path, so "franken_torso" becomes "Torso" and the method
		// returns "Franken Torso".
		String path = BuiltInRegistries.ITEM.getKey(this).getPath();
		if (path.startsWith("franken_")) {
			path = path.substring("franken_".length());
		}
		return "Franken " + formatSource(path);
	}

	/**
	 * Splits on underscores and capitalizes the first letter of each word, keeping the rest as
	 * written. Empty pieces from leading or repeated underscores are skipped, so "_a__b" gives "A
	 * B" and "zombified_piglin" gives "Zombified Piglin".
	 */
	private String formatSource(String source) {
		String[] words = source.split("_");
		StringBuilder result = new StringBuilder();
		for (String word : words) {
			if (word.isEmpty()) {
				continue;
			}
			if (!result.isEmpty()) {
				result.append(' ');
			}
			result.append(Character.toUpperCase(word.charAt(0)));
			if (word.length() > 1) {
				result.append(word.substring(1));
			}
		}
		return result.toString();
	}
}
