/*
 * Registers two server-side hooks that turn parts placed on armor stands into Frankenmobs.
 * Right-clicking a stand with an empty main hand reports its status, while right-clicking with a
 * part puts one copy into the slot for that part. A slot that is already filled blocks the part,
 * and so does a part whose reused flag differs from the parts already on the stand. When a
 * lightning bolt entity loads near a lightning rod, each complete, consistent stand around that
 * rod is spawned as a FrankenMobEntity and removed. Advancement criteria fire only after the whole
 * batch is processed, so the counts include every mob from that strike.
 */
package net.norveto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.norveto.advancement.ModCriteria;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.entity.ModEntities;
import net.norveto.item.ModComponents;
import net.norveto.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * Builds Norveto from parts placed on armor stands; a lightning strike near a lightning rod
 * brings every complete stand around that rod to life.
 */
public final class RitualHandler {
    /**
     * Horizontal radius of the rod search around a lightning bolt; the vertical range is fixed at
     * 4 below to 8 above in findNearbyLightningRod.
     */
    private static final int LIGHTNING_ROD_TRIGGER_RADIUS = 4;
    /**
     * Radius used only to tell the player whether a body is ready; it matches the "within 8
     * blocks" wording in completionMessage.
     */
    private static final int ROD_SEARCH_RADIUS = 8;
    /**
     * Half-size of the box around the rod block in which armor stands are gathered for the ritual.
     */
    private static final int STAND_SEARCH_RADIUS = 8;

    private RitualHandler() {
    }

    public static void register() {
        // Returning PASS lets other handlers and vanilla behaviour handle the click; SUCCESS
        // consumes it.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Client calls pass, so stand equipment is only changed on the server.
            if (level.isClientSide() || !(entity instanceof ArmorStand stand)) {
                return InteractionResult.PASS;
            }

            ItemStack held = player.getItemInHand(hand);
            // Only an empty main hand asks for status; an empty off hand falls through, and
            // getPartSlot returns null for it, giving PASS.
            if (hand == InteractionHand.MAIN_HAND && held.isEmpty()) {
                reportRitualStatus(player, level, stand);
                return InteractionResult.SUCCESS;
            }
            EquipmentSlot slot = getPartSlot(held);
            if (slot == null) {
                return InteractionResult.PASS;
            }

            // Any item in the slot blocks the attachment, including ordinary armor, so nothing is
            // overwritten or lost.
            ItemStack existing = stand.getItemBySlot(slot);
            if (!existing.isEmpty()) {
                player.sendSystemMessage(Component.literal("That armor stand already has a Franken part there."));
                return InteractionResult.SUCCESS;
            }

            // The candidate's reused flag must equal that of the first non-empty slot, so a stand
            // never mixes fresh and reclaimed parts through this path.
            if (!matchesExistingPartHistory(stand, held)) {
                player.sendSystemMessage(Component.literal("Two memories contend in the same flesh. Build with only fresh parts, or only reclaimed parts."));
                return InteractionResult.SUCCESS;
            }

            // The stand gets a single-item copy, so a stack of parts only spends one item per
            // click.
            ItemStack part = held.copy();
            part.setCount(1);
            // Arms are shown because the two arm parts sit in the main-hand and off-hand slots.
            stand.setShowArms(true);
            stand.setItemSlot(slot, part);
            // In creative mode (instabuild) the held stack is left untouched.
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
                player.setItemInHand(hand, held);
            }

            player.sendSystemMessage(Component.literal("Franken part attached."));
            if (player instanceof ServerPlayer serverPlayer) {
                ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "part_attached");
            }

            // Checked after the new part is placed, so the click that adds the sixth part is the
            // one that reports completion.
            if (hasAllParts(stand)) {
                if (player instanceof ServerPlayer serverPlayer) {
                    ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "body_complete");
                    // The rod search runs here and again for the message below, so each scans the
                    // full volume around the stand.
                    if (hasNearbyLightningRod((ServerLevel) level, stand.blockPosition())) {
                        ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "body_ready");
                    }
                }
                player.sendSystemMessage(Component.literal(hasNearbyLightningRod((ServerLevel) level, stand.blockPosition())
                        ? completionMessage(stand, true)
                        : completionMessage(stand, false)));
            }

            return InteractionResult.SUCCESS;
        });

        // Lightning is detected when its entity is added to a server level, so bolts from any
        // cause are included.
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (entity instanceof LightningBolt lightning) {
                handleLightning(level, lightning);
            }
        });
    }

    /**
     * Only one rod is used: the first one found within 4 blocks of the bolt, and stands are then
     * searched around that rod rather than around the bolt.
     */
    private static void handleLightning(ServerLevel level, LightningBolt lightning) {
        BlockPos rodPos = findNearbyLightningRod(level, lightning.blockPosition(), LIGHTNING_ROD_TRIGGER_RADIUS);
        if (rodPos != null) {
            tryRitualAt(level, rodPos);
        }
    }

    /**
     * Stands are first filtered and only then turned into mobs, so the mismatch messages for the
     * whole area come before any spawning.
     */
    private static void tryRitualAt(ServerLevel level, BlockPos rodPos) {
        AABB box = new AABB(rodPos).inflate(STAND_SEARCH_RADIUS);
        List<ArmorStand> readyStands = new ArrayList<>();

        for (ArmorStand stand : level.getEntitiesOfClass(ArmorStand.class, box)) {
            if (!hasAllParts(stand)) {
                continue;
            }
            if (!hasMatchingPartHistory(stand)) {
                // A mismatched stand is skipped and stays intact; the message goes to the nearest
                // player within 24 blocks, if any.
                Player owner = findNearestPlayer(level, stand.blockPosition());
                if (owner != null) {
                    owner.sendSystemMessage(Component.literal("The ritual fails. Fresh flesh and reclaimed flesh will not answer the same call."));
                }
                continue;
            }
            readyStands.add(stand);
        }

        // createFranken returns null when the spawn fails, the owner is at the ownership limit, or
        // there is no ServerPlayer owner, so those stands add nothing to the criteria.
        List<AssembledMob> assembledMobs = new ArrayList<>();
        for (ArmorStand stand : readyStands) {
            AssembledMob assembled = createFranken(level, stand);
            if (assembled != null) {
                assembledMobs.add(assembled);
            }
        }

        // Runs after every spawn so that ownedAfter already includes the mobs from this strike.
        // For example, if one player owns two stands here, both triggers report createdAtOnce 2.
        for (AssembledMob assembled : assembledMobs) {
            int ownedAfter = FrankenConfig.countOwned(level, assembled.owner().getUUID());
            int createdAtOnce = countCreatedByOwner(assembledMobs, assembled.owner());
            ModCriteria.MOB_ASSEMBLED.trigger(assembled.owner(), assembled.quality(), assembled.uniqueSpecies(),
                    ownedAfter, assembled.hasCreeperHead(), assembled.hasReusedPart(), createdAtOnce);
        }
    }

    /**
     * Matches owners by UUID across the batch list.
     */
    private static int countCreatedByOwner(List<AssembledMob> assembledMobs, ServerPlayer owner) {
        int count = 0;
        for (AssembledMob assembled : assembledMobs) {
            if (assembled.owner().getUUID().equals(owner.getUUID())) {
                count++;
            }
        }
        return count;
    }

    private static boolean hasNearbyLightningRod(ServerLevel level, BlockPos center) {
        return findNearbyLightningRod(level, center, ROD_SEARCH_RADIUS) != null;
    }

    /**
     * Scans a box from (-r, -4, -r) to (r, 8, r) around center. With r 4 that is 9 by 13 by 9, or
     * 1053 positions; with r 8 it is 17 by 13 by 17, or 3757. The first match in iteration order
     * is returned, which is not necessarily the closest rod.
     */
    private static BlockPos findNearbyLightningRod(ServerLevel level, BlockPos center, int radius) {
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, -4, -radius),
                center.offset(radius, 8, radius))) {
            // Any block listed by Blocks.LIGHTNING_ROD.asList() counts as a rod.
            if (Blocks.LIGHTNING_ROD.asList().contains(level.getBlockState(pos).getBlock())) {
                // betweenClosed yields a reused mutable position, so an immutable copy is
                // returned.
                return pos.immutable();
            }
        }
        return null;
    }

    /**
     * Each slot must hold its exact part: left arm in the main hand, right arm in the off hand,
     * left leg in LEGS and right leg in FEET.
     */
    private static boolean hasAllParts(ArmorStand stand) {
        return stand.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.FRANKEN_HEAD)
                && stand.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.FRANKEN_TORSO)
                && stand.getItemBySlot(EquipmentSlot.MAINHAND).is(ModItems.FRANKEN_LEFT_ARM)
                && stand.getItemBySlot(EquipmentSlot.OFFHAND).is(ModItems.FRANKEN_RIGHT_ARM)
                && stand.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.FRANKEN_LEFT_LEG)
                && stand.getItemBySlot(EquipmentSlot.FEET).is(ModItems.FRANKEN_RIGHT_LEG);
    }

    /**
     * Only the first non-empty slot, in head-to-feet order, is compared. An empty stand accepts
     * any part, and a missing REUSED_PART component counts as fresh (false).
     */
    private static boolean matchesExistingPartHistory(ArmorStand stand, ItemStack candidate) {
        Boolean existingReused = null;
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.MAINHAND,
                EquipmentSlot.OFFHAND,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            ItemStack stack = stand.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                existingReused = stack.getOrDefault(ModComponents.REUSED_PART, false);
                break;
            }
        }
        return existingReused == null || existingReused == candidate.getOrDefault(ModComponents.REUSED_PART, false);
    }

    /**
     * Every non-empty slot is compared with the first one found; a stand with zero or one part
     * passes.
     */
    private static boolean hasMatchingPartHistory(ArmorStand stand) {
        Boolean reused = null;
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.MAINHAND,
                EquipmentSlot.OFFHAND,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            ItemStack stack = stand.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                boolean partReused = stack.getOrDefault(ModComponents.REUSED_PART, false);
                if (reused == null) {
                    reused = partReused;
                } else if (reused != partReused) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each part contributes 1 to 5, so six parts sum to between 6 and 30; for example 5, 5, 3, 1,
     * 1 and 2 give quality and skill level 17.
     */
    private static AssembledMob createFranken(ServerLevel level, ArmorStand stand) {
        int quality = 0;
        quality += getQuality(stand.getItemBySlot(EquipmentSlot.HEAD));
        quality += getQuality(stand.getItemBySlot(EquipmentSlot.CHEST));
        quality += getQuality(stand.getItemBySlot(EquipmentSlot.MAINHAND));
        quality += getQuality(stand.getItemBySlot(EquipmentSlot.OFFHAND));
        quality += getQuality(stand.getItemBySlot(EquipmentSlot.LEGS));
        quality += getQuality(stand.getItemBySlot(EquipmentSlot.FEET));
        int skillLevel = Math.max(6, Math.min(30, quality));

        // The owner is the nearest player within 24 blocks; with none, the mob still spawns, but
        // it has no owner and no limit check.
        Player owner = findNearestPlayer(level, stand.blockPosition());
        Component name = stand.hasCustomName() ? stand.getCustomName() : null;
        BlockPos spawnPos = stand.blockPosition();
        if (owner != null && !FrankenConfig.canOwnAnother(level, owner)) {
            int limit = FrankenConfig.get().maxOwnedMobsPerPlayer;
            owner.sendSystemMessage(Component.literal("The ritual fizzles. You already own " + limit + " Frankenmob" + (limit == 1 ? "" : "s") + "."));
            return null;
        }

        // The consumer runs on the new entity before it is added, so skill, parts, owner and name
        // are present from the first tick.
        FrankenMobEntity franken = ModEntities.FRANKEN_MOB.spawn(level,
                entity -> {
                    entity.setSkillLevel(skillLevel);
                    // The parts are read from the stand here, before the stand is discarded
                    // further down.
                    entity.setCreationParts(
                            stand.getItemBySlot(EquipmentSlot.HEAD),
                            stand.getItemBySlot(EquipmentSlot.CHEST),
                            stand.getItemBySlot(EquipmentSlot.MAINHAND),
                            stand.getItemBySlot(EquipmentSlot.OFFHAND),
                            stand.getItemBySlot(EquipmentSlot.LEGS),
                            stand.getItemBySlot(EquipmentSlot.FEET)
                    );
                    if (owner != null) {
                        entity.setOwnerUUID(owner.getUUID());
                    }
                    if (name != null) {
                        entity.setCustomName(name);
                    }
                },
                spawnPos,
                EntitySpawnReason.EVENT,
                true,
                false
        );
        // A null spawn result leaves the stand and its parts in place, so the ritual can be
        // retried with the next strike.
        if (franken != null) {
            playRitualEffects(level, spawnPos);
            if (owner instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.literal(franken.getWorkerName() + " lives! Skill level: " + skillLevel + " / 30."));
                // Counts distinct PART_SOURCE values, and parts without a source are ignored; for
                // example sources zombie, zombie, skeleton, and three missing give 1 plus 1, so
                // uniqueSpecies is 2.
                Set<String> species = new HashSet<>();
                for (EquipmentSlot s : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                    String src = stand.getItemBySlot(s).get(ModComponents.PART_SOURCE);
                    if (src != null) species.add(src);
                }
                // The comparison is written as "creeper".equals(...) so that a head with no source
                // yields false.
                boolean hasCreeperHead = "creeper".equals(stand.getItemBySlot(EquipmentSlot.HEAD).get(ModComponents.PART_SOURCE));
                boolean hasReusedPart = hasReusedPart(stand);
                sendAliveTitle(serverPlayer, hasReusedPart);
                // The stand is discarded only after every slot has been read for the record.
                stand.discard();
                return new AssembledMob(serverPlayer, quality, species.size(), hasCreeperHead, hasReusedPart);
            } else if (owner != null) {
                owner.sendSystemMessage(Component.literal(franken.getWorkerName() + " lives! Skill level: " + skillLevel + " / 30."));
            }
            stand.discard();
        }
        return null;
    }

    /**
     * True if any slot carries REUSED_PART set to true; an absent component counts as false.
     */
    private static boolean hasReusedPart(ArmorStand stand) {
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.MAINHAND,
                EquipmentSlot.OFFHAND,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            if (stand.getItemBySlot(slot).getOrDefault(ModComponents.REUSED_PART, false)) {
                return true;
            }
        }
        return false;
    }

    private static void playRitualEffects(ServerLevel level, BlockPos pos) {
        // Effects are centred on the block and raised one block, roughly at body height.
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 1.0;
        double z = pos.getZ() + 0.5;
        // The sendParticles arguments are count, then x, y and z spread, then speed.
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y, z, 80, 0.55, 0.9, 0.55, 0.18);
        level.sendParticles(ParticleTypes.SOUL, x, y + 0.25, z, 35, 0.35, 0.55, 0.35, 0.04);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 18, 0.35, 0.35, 0.35, 0.02);
        // A null player means the sound is played to everyone nearby.
        level.playSound(null, pos, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.BLOCKS, 1.4F, 0.75F);
        level.playSound(null, pos, SoundEvents.ZOMBIE_AMBIENT, SoundSource.HOSTILE, 1.0F, 0.65F);
    }

    /**
     * Checks run in priority order: mixed history, complete with a rod (which also fires the
     * body_ready criterion), complete without a rod, and finally the list of missing parts.
     */
    private static void reportRitualStatus(Player player, Level level, ArmorStand stand) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        String missing = missingParts(stand);
        boolean complete = missing.isEmpty();
        boolean hasRod = hasNearbyLightningRod(serverLevel, stand.blockPosition());
        if (complete && !hasMatchingPartHistory(stand)) {
            player.sendSystemMessage(Component.literal("The body is divided: fresh flesh and reclaimed flesh cannot share one creation."));
        } else if (complete && hasRod) {
            if (player instanceof ServerPlayer serverPlayer) {
                ModCriteria.GUIDE_ACTION.trigger(serverPlayer, "body_ready");
            }
            player.sendSystemMessage(Component.literal(completionMessage(stand, true)));
        } else if (complete) {
            player.sendSystemMessage(Component.literal(completionMessage(stand, false)));
        } else {
            player.sendSystemMessage(Component.literal("Missing Franken parts: " + missing + "."));
        }
    }

    /**
     * Missing parts are listed in slot order; for example, a stand with only head and torso gives
     * "left arm, right arm, left leg, right leg". A complete stand gives an empty string.
     */
    private static String missingParts(ArmorStand stand) {
        StringJoiner missing = new StringJoiner(", ");
        if (!stand.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.FRANKEN_HEAD)) {
            missing.add("head");
        }
        if (!stand.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.FRANKEN_TORSO)) {
            missing.add("torso");
        }
        if (!stand.getItemBySlot(EquipmentSlot.MAINHAND).is(ModItems.FRANKEN_LEFT_ARM)) {
            missing.add("left arm");
        }
        if (!stand.getItemBySlot(EquipmentSlot.OFFHAND).is(ModItems.FRANKEN_RIGHT_ARM)) {
            missing.add("right arm");
        }
        if (!stand.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.FRANKEN_LEFT_LEG)) {
            missing.add("left leg");
        }
        if (!stand.getItemBySlot(EquipmentSlot.FEET).is(ModItems.FRANKEN_RIGHT_LEG)) {
            missing.add("right leg");
        }
        return missing.toString();
    }

    /**
     * Searches a box of 24 blocks around pos and compares squared block distances; on a tie the
     * first player found is kept.
     */
    private static Player findNearestPlayer(Level level, BlockPos pos) {
        Player best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Player player : level.getEntitiesOfClass(Player.class, new AABB(pos).inflate(24.0))) {
            double distance = player.blockPosition().distSqr(pos);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = player;
            }
        }
        return best;
    }

    private static int getQuality(ItemStack stack) {
        Integer quality = stack.get(ModComponents.PART_QUALITY);
        // A part without a quality component counts as 1, and stored values are clamped to 1 to 5.
        return Math.max(1, Math.min(5, quality != null ? quality : 1));
    }

    /**
     * Picks one of four texts, depending on whether a rod is in range and whether any part is
     * reclaimed.
     */
    private static String completionMessage(ArmorStand stand, boolean hasRod) {
        boolean reclaimed = hasReusedPart(stand);
        if (hasRod) {
            return reclaimed ? "The body is ready. The flesh remembers, and the storm need only answer." : "The body is ready. The storm need only answer.";
        }
        return reclaimed
                ? "The body remembers the spark, but it needs a lightning rod within 8 blocks."
                : "The body is complete, but it needs a lightning rod within 8 blocks.";
    }

    private static void sendAliveTitle(ServerPlayer player, boolean reclaimed) {
        // The title times are in ticks: 10 to fade in, 60 to stay and 20 to fade out.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
        player.connection.send(new ClientboundSetTitleTextPacket(Component.literal("IT'S ALIVE")));
        player.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal(
                reclaimed ? "The flesh remembers." : "The spark takes hold."
        )));
    }

    /**
     * Maps each part item to the slot hasAllParts checks; any other item, including an empty
     * stack, gives null.
     */
    private static EquipmentSlot getPartSlot(ItemStack stack) {
        Item item = stack.getItem();
        if (item == ModItems.FRANKEN_HEAD) {
            return EquipmentSlot.HEAD;
        }
        if (item == ModItems.FRANKEN_TORSO) {
            return EquipmentSlot.CHEST;
        }
        if (item == ModItems.FRANKEN_LEFT_ARM) {
            return EquipmentSlot.MAINHAND;
        }
        if (item == ModItems.FRANKEN_RIGHT_ARM) {
            return EquipmentSlot.OFFHAND;
        }
        if (item == ModItems.FRANKEN_LEFT_LEG) {
            return EquipmentSlot.LEGS;
        }
        if (item == ModItems.FRANKEN_RIGHT_LEG) {
            return EquipmentSlot.FEET;
        }
        return null;
    }

    /**
     * Holds each successful assembly's data until all stands are processed, so the criteria can
     * see batch totals.
     */
    private record AssembledMob(ServerPlayer owner, int quality, int uniqueSpecies,
                                boolean hasCreeperHead, boolean hasReusedPart) {
    }
}
