/*
 * Using this spawn item on a block spawns a Franken-Mob next to the clicked face, owned by the
 * user, unless the config's per-player ownership cap is reached. The mob's skill level comes from
 * the stack's TOTAL_QUALITY component, and the tooltip derives break speed and carry capacity from
 * that same value.
 */
package net.norveto.item;

import java.util.function.Consumer;

import net.norveto.FrankenConfig;
import net.norveto.entity.FrankenMobEntity;
import net.norveto.entity.ModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Placeable spawn item for a Franken-Mob.
 * The spawned mob's skill level is read from TOTAL_QUALITY, defaulting to 6 when unset.
 */
public class FrankenEggItem extends Item {

    public FrankenEggItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The client only reports success; the cap check, spawn and item consumption all happen on
        // the server.
        if (context.getLevel().isClientSide()) return InteractionResult.SUCCESS;

        ServerLevel level  = (ServerLevel) context.getLevel();
        Player      player = context.getPlayer();
        // Spawns in the block touching the clicked face, not inside the clicked block.
        BlockPos    pos    = context.getClickedPos().relative(context.getClickedFace());

        // Owner cap check.
        if (player != null && !FrankenConfig.canOwnAnother(level, player)) {
            // The message uses the configured cap, choosing singular or plural by its value.
            int max = FrankenConfig.get().maxOwnedMobsPerPlayer;
            player.sendSystemMessage(Component.literal(
                "You already own " + max + " Frankenmob" + (max == 1 ? "" : "s") + "."));
            return InteractionResult.SUCCESS; // success but no spawn
        }

        ItemStack held = context.getItemInHand();

        // Read from TOTAL_QUALITY — null if unset.
        Integer totalQuality = held.get(ModComponents.TOTAL_QUALITY);

        // Default to skill level 6 when no quality is stored.
        final int skillLevel = (totalQuality != null) ? totalQuality : 6;

        // Spawn via ModEntities.FRANKEN_MOB with the SPAWN_ITEM_USE reason.
        FrankenMobEntity spawned = ModEntities.FRANKEN_MOB.spawn(
                level,
                (entity) -> {
                    // With no player, the mob is spawned without an owner.
                    if (player != null) entity.setOwnerUUID(player.getUUID());
                    // Always set skill level.
                    entity.setSkillLevel(skillLevel);
                },
                pos,
                EntitySpawnReason.SPAWN_ITEM_USE,
                true, false);

        // The egg is consumed only when the spawn returned an entity, a player used it, and that
        // player is not in instant-build (creative) mode.
        if (spawned != null && player != null && !player.getAbilities().instabuild)
            held.shrink(1);

        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack,
                                 Item.TooltipContext ctx,
                                 TooltipDisplay display,
                                 Consumer<Component> tooltip,
                                 TooltipFlag flag) {
        // Show total skill level out of 30.
        Integer total = stack.get(ModComponents.TOTAL_QUALITY);
        if (total != null) {
            // Break speed falls by one tick per quality point with a floor of 8: total 30 gives 20
            // ticks/block, and 45 gives 8.
            int speed    = Math.max(8, 50 - total);
            // Capacity is 5 + (total - 6), clamped to 5..27: total 6 gives 5, 30 gives 29 then 27,
            // and 3 gives 2 then 5.
            int capacity = Math.max(5, Math.min(27, 5 + (total - 6)));
            tooltip.accept(Component.literal(
                "Skill level: " + total + " / 30").withStyle(ChatFormatting.GOLD));
            tooltip.accept(Component.literal(
                "Break speed: " + speed + " ticks/block").withStyle(ChatFormatting.GRAY));
            tooltip.accept(Component.literal(
                "Carry capacity: " + capacity + " stacks").withStyle(ChatFormatting.GRAY));
        }
        tooltip.accept(Component.literal(
            "Right-click a block to place your Franken-Mob.")
            .withStyle(ChatFormatting.DARK_GRAY));
    }
}
