/*
 * Carries a table position, a schematic path, an anchor position and a rotation to the client; it
 * is registered as a clientbound play payload in ModNetworking.
 */
package net.norveto.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PlacementStartPayload(BlockPos tablePos, String schematicPath, BlockPos anchor, int rotation) implements CustomPacketPayload {
	public static final Type<PlacementStartPayload> ID = new Type<>(Identifier.fromNamespaceAndPath(
		"norveto",
		"placement_start"
	));
	/**
	 * Field order in the codec is the wire order; both block positions use the standard BlockPos
	 * stream codec and the rotation travels as a plain int.
	 */
	public static final StreamCodec<FriendlyByteBuf, PlacementStartPayload> CODEC = StreamCodec.composite(
		BlockPos.STREAM_CODEC, PlacementStartPayload::tablePos,
		ByteBufCodecs.STRING_UTF8, PlacementStartPayload::schematicPath,
		BlockPos.STREAM_CODEC, PlacementStartPayload::anchor,
		ByteBufCodecs.INT, PlacementStartPayload::rotation,
		PlacementStartPayload::new
	);

	@Override
	public Type<PlacementStartPayload> type() {
		return ID;
	}
}
