/*
 * Registers the mod's four custom payloads and handles the one serverbound payload, a
 * schematic-table action. Each action is run as a task on the server thread, then resolved against
 * the table's block entity and a codex, either the one held in the table or, for anchor and rotate
 * only, a matching unconfirmed codex in the player's hands. The action string picks a branch that
 * edits the codex, starts a build or records a schematic, and replies with chat messages or a
 * refreshed schematic list.
 */
package net.norveto.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.norveto.block.FrankenSchematicTableBlockEntity;
import net.norveto.item.FrankenCodexItem;
import net.norveto.schematic.SchematicData;
import net.norveto.schematic.SchematicLoader;
import net.norveto.schematic.SchematicRecorder;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class ModNetworking {
	public static void register() {
		PayloadTypeRegistry.clientboundPlay().register(CodexMaterialsPayload.ID, CodexMaterialsPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(PlacementStartPayload.ID, PlacementStartPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(SchematicListPayload.ID, SchematicListPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(TableActionPayload.ID, TableActionPayload.CODEC);

		// The handler reads and writes block entities and item stacks, so it is queued onto the
		// server's main thread with execute rather than run inline.
		ServerPlayNetworking.registerGlobalReceiver(TableActionPayload.ID, (payload, context) ->
			context.server().execute(() -> handleTableAction(payload, context.player())));
	}

	private static void handleTableAction(TableActionPayload payload, ServerPlayer player) {
		ServerLevel level = player.level();
		// A position in an unloaded chunk, or without a schematic table, is dropped silently.
		if (!level.isLoaded(payload.tablePos()) || !(level.getBlockEntity(payload.tablePos()) instanceof FrankenSchematicTableBlockEntity table)) return;

		ItemStack codex = table.getCodex();
		// A codex counts as in the table only when the slot is non-empty and holds a
		// FrankenCodexItem; this flag later decides whether edits go to a copy stored in the table
		// or to the held stack.
		boolean codexInTable = !codex.isEmpty() && codex.getItem() instanceof FrankenCodexItem;
		// Anchor and rotation may also be set on a codex the player has taken from this table.
		if (!codexInTable && ("anchor".equals(payload.action()) || "rotate".equals(payload.action()))) {
			codex = findHeldPlacementCodex(player, payload.tablePos());
		}
		// Reached with an empty stack when neither the table nor either hand supplies a codex, so
		// unknown or unusable requests stop here.
		if (codex.isEmpty() || !(codex.getItem() instanceof FrankenCodexItem)) return;

		switch (payload.action()) {
			case "select" -> {
				if (!table.stillValid(player)) return;
				if (FrankenCodexItem.isConfirmed(codex)) return;
				if (!SchematicLoader.isKnownSchematicPath(payload.data())) return;
				// The table's stack is never edited in place; a modified copy is written back
				// through setCodex.
				ItemStack copy = codex.copy();
				FrankenCodexItem.setSchematicPath(copy, payload.data());
				FrankenCodexItem.setTablePos(copy, payload.tablePos());
				table.setCodex(copy);
				player.sendSystemMessage(Component.literal("Schematic selected. Take the codex, right-click the build anchor, then left-click to confirm placement."));
			}
			case "rotate" -> {
				if (codexInTable && !table.stillValid(player)) return;
				if (FrankenCodexItem.isConfirmed(codex)) return;
				try {
					// Non-numeric data throws NumberFormatException and the request is ignored;
					// the parsed value is passed on as is, and the confirm message later shows it
					// times 90, so 3 reads as 270 degrees.
					int rot = Integer.parseInt(payload.data());
					if (codexInTable) {
						ItemStack copy = codex.copy();
						FrankenCodexItem.setRotation(copy, rot);
						table.setCodex(copy);
					} else {
						// A codex found in the player's hand is the live stack, so it is edited
						// directly.
						FrankenCodexItem.setRotation(codex, rot);
					}
				} catch (NumberFormatException ignored) {
				}
			}
			case "anchor" -> {
				if (codexInTable && !table.stillValid(player)) return;
				if (FrankenCodexItem.isConfirmed(codex)) return;
				try {
					// With limit 3, "10, 64,-5" gives three parts that trim and parse; fewer than
					// three parts or a non-number throws and is swallowed by the catch below.
					String[] parts = payload.data().split(",", 3);
					BlockPos anchor = new BlockPos(
						Integer.parseInt(parts[0].trim()),
						Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim())
					);
					// Squared distance to the block centre is compared with 4096, a 64-block
					// radius; an anchor 60 blocks away on one axis gives 3600 and is accepted.
					if (player.distanceToSqr(anchor.getX() + 0.5, anchor.getY() + 0.5, anchor.getZ() + 0.5) > 64 * 64) {
						player.sendSystemMessage(Component.literal("Franken preview anchor rejected: too far from you."));
						return;
					}
					if (codexInTable) {
						ItemStack copy = codex.copy();
						FrankenCodexItem.setAnchor(copy, anchor);
						table.setCodex(copy);
					} else {
						FrankenCodexItem.setAnchor(codex, anchor);
					}
				} catch (Exception ignored) {
				}
			}
			case "confirm" -> {
				if (!table.stillValid(player)) return;
				// Confirming needs a configured codex that is not yet confirmed, and then a stored
				// anchor.
				if (!FrankenCodexItem.isConfigured(codex) || FrankenCodexItem.isConfirmed(codex)) return;
				if (FrankenCodexItem.getAnchor(codex) == null) {
					player.sendSystemMessage(Component.literal("Set the anchor with the codex before confirming."));
					return;
				}
				ItemStack copy = codex.copy();
				FrankenCodexItem.confirm(copy, payload.tablePos());
				table.setCodex(copy);
				BlockPos anchor = FrankenCodexItem.getAnchor(copy);
				player.sendSystemMessage(Component.literal("Franken codex confirmed at anchor " + (anchor == null ? "<missing>" : anchor.getX() + ", " + anchor.getY() + ", " + anchor.getZ()) + " rotation " + (FrankenCodexItem.getRotation(copy) * 90) + " degrees."));
			}
			case "build" -> {
				if (!table.stillValid(player)) return;
				if (!FrankenCodexItem.isConfirmed(codex)) return;
				// Only a true result from triggerBuild produces the detailed report; the report
				// itself changes nothing in the world.
				boolean started = table.triggerBuild();
				if (started) {
					SchematicData schematic = table.getSchematicData();
					BlockPos anchor = table.getAnchorPos();
					String first = "none";
					if (schematic != null && anchor != null) {
						// Scans entries in entriesByY order and reports the first world position
						// whose block state differs from the schematic's, or "none" if all match
						// or data is missing.
						for (SchematicData.SchematicEntry entry : schematic.entriesByY()) {
							BlockPos worldPos = anchor.offset(entry.relativePos());
							if (!level.getBlockState(worldPos).equals(entry.state())) {
								first = worldPos.getX() + ", " + worldPos.getY() + ", " + worldPos.getZ();
								break;
							}
						}
					}
					player.sendSystemMessage(Component.literal("Franken build started: anchor " + (anchor == null ? "<missing>" : anchor.getX() + ", " + anchor.getY() + ", " + anchor.getZ()) + ", size " + (schematic == null ? "<missing>" : schematic.getSizeX() + "x" + schematic.getSizeY() + "x" + schematic.getSizeZ()) + ", first unfinished target " + first + "."));
				} else {
					player.sendSystemMessage(Component.literal("Franken build could not start: confirm codex and assign a mob first."));
				}
			}
			case "record" -> {
				if (!table.stillValid(player)) return;
				if (FrankenCodexItem.isConfirmed(codex)) return;
				BlockPos first = FrankenCodexItem.getCapturePos1(codex);
				BlockPos second = FrankenCodexItem.getCapturePos2(codex);
				if (first == null || second == null) {
					player.sendSystemMessage(Component.literal("Sneak-right-click two corners with an empty codex before recording."));
					return;
				}
				// Both corners must lie within 192 blocks of the player's block position before
				// anything is read from the level.
				if (!first.closerThan(player.blockPosition(), 192) || !second.closerThan(player.blockPosition(), 192)) {
					player.sendSystemMessage(Component.literal("Capture corners are too far away."));
					return;
				}
				try {
					String path = SchematicRecorder.record(level, first, second);
					ItemStack copy = codex.copy();
					FrankenCodexItem.clearCaptureSelection(copy);
					FrankenCodexItem.setSchematicPath(copy, path);
					FrankenCodexItem.setTablePos(copy, payload.tablePos());
					table.setCodex(copy);
					player.sendSystemMessage(Component.literal("Recorded schematic: " + path + ". Take the codex and place the build anchor."));
					// The freshly recorded file is included in a new list sent to this player
					// only, so their table view can show it.
					ServerPlayNetworking.send(player, new SchematicListPayload(payload.tablePos(), SchematicLoader.listFiles()));
				} catch (Exception ex) {
					player.sendSystemMessage(Component.literal("Could not record schematic: " + ex.getMessage()));
				}
			}
		}
	}

	/**
	 * Checks hands in InteractionHand.values() order, main hand first, and returns the first
	 * unconfirmed codex bound to this table position, or ItemStack.EMPTY when none matches.
	 */
	private static ItemStack findHeldPlacementCodex(ServerPlayer player, BlockPos tablePos) {
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = player.getItemInHand(hand);
			if (stack.getItem() instanceof FrankenCodexItem && !FrankenCodexItem.isConfirmed(stack)
				&& tablePos.equals(FrankenCodexItem.getTablePos(stack))) {
				return stack;
			}
		}
		return ItemStack.EMPTY;
	}

}
