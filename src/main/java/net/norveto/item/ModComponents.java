/*
 * Registers the mod's item data components, each as a persistent, network-synchronized value:
 * integer quality and rotation fields, a boolean reuse flag, and string fields for part origin,
 * build and codex data. Each Registry.register call runs in a static initializer when the class is
 * first loaded. The empty register() method exists only to trigger that loading from startup code.
 * ModItems writes the part components onto creative-tab stacks, and PartItem reads them back for
 * names and tooltips.
 */
package net.norveto.item;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class ModComponents {
	/**
	 * Quality tier of a single part; ModItems stores values 1 to 5 here, and PartItem only shows a
	 * quality line for values in that range.
	 */
	public static final DataComponentType<Integer> PART_QUALITY = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "part_quality"),
		DataComponentType.<Integer>builder()
			.persistent(Codec.INT)
			.networkSynchronized(ByteBufCodecs.INT)
			.build()
	);

	/**
	 * Integer saved and synced the same way as PART_QUALITY; nothing here reads or writes it.
	 */
	public static final DataComponentType<Integer> TOTAL_QUALITY = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "total_quality"),
		DataComponentType.<Integer>builder()
			.persistent(Codec.INT)
			.networkSynchronized(ByteBufCodecs.INT)
			.build()
	);

	/**
	 * Origin id in underscore form, such as "zombie_villager"; Codec.STRING handles saving and
	 * STRING_UTF8 handles the network copy. PartItem treats null or blank as no source.
	 */
	public static final DataComponentType<String> PART_SOURCE = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "part_source"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	/**
	 * Set to true only on reclaimed part stacks; PartItem reads it with a default of false, so an
	 * absent component behaves like false.
	 */
	public static final DataComponentType<Boolean> REUSED_PART = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "reused_part"),
		DataComponentType.<Boolean>builder()
			.persistent(Codec.BOOL)
			.networkSynchronized(ByteBufCodecs.BOOL)
			.build()
	);

	/**
	 * Anchor for a build, kept as free-form text with no structure enforced at this level.
	 */
	public static final DataComponentType<String> BUILD_ANCHOR = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "build_anchor"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	public static final DataComponentType<String> BUILD_BLOCK = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "build_block"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	/**
	 * Schematic path for the codex, kept as a plain string.
	 */
	public static final DataComponentType<String> CODEX_SCHEMATIC_PATH = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "codex_schematic_path"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	public static final DataComponentType<String> CODEX_ANCHOR = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "codex_anchor"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	/**
	 * Codex rotation as a plain int; no range is enforced at registration.
	 */
	public static final DataComponentType<Integer> CODEX_ROTATION = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "codex_rotation"),
		DataComponentType.<Integer>builder()
			.persistent(Codec.INT)
			.networkSynchronized(ByteBufCodecs.INT)
			.build()
	);

	/**
	 * Table position stored as text rather than a structured position, so whatever writes it must
	 * use a format its readers can parse.
	 */
	public static final DataComponentType<String> CODEX_TABLE_POS = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "codex_table_pos"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	/**
	 * First capture corner, stored as text like the table position.
	 */
	public static final DataComponentType<String> CODEX_CAPTURE_POS1 = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "codex_capture_pos1"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	/**
	 * Second capture corner, paired with CODEX_CAPTURE_POS1.
	 */
	public static final DataComponentType<String> CODEX_CAPTURE_POS2 = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "codex_capture_pos2"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	/**
	 * Codex state as free text; the component type does not restrict which values are allowed.
	 */
	public static final DataComponentType<String> CODEX_STATE = Registry.register(
		BuiltInRegistries.DATA_COMPONENT_TYPE,
		Identifier.fromNamespaceAndPath("norveto", "codex_state"),
		DataComponentType.<String>builder()
			.persistent(Codec.STRING)
			.networkSynchronized(ByteBufCodecs.STRING_UTF8)
			.build()
	);

	/**
	 * Left empty on purpose, because calling it forces class initialization and runs every
	 * registration above.
	 */
	public static void register() {
	}
}
