package net.norveto;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.norveto.entity.FrankenMobEntity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * When a player changes dimension, their Franken mobs that may follow them
 * (FrankenMobEntity.shouldFollowOwnerAcrossLevels) move to the player's new position.
 */
public final class OwnerPortalFollowHandler {

    private OwnerPortalFollowHandler() {
    }

    public static void register() {
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            // The whole old level is searched, as FrankenConfig.countOwned does.
            AABB everywhere = new AABB(-30_000_000, origin.getMinY(), -30_000_000, 30_000_000, origin.getMaxY(), 30_000_000);
            for (FrankenMobEntity mob : origin.getEntitiesOfClass(FrankenMobEntity.class, everywhere,
                    candidate -> candidate.shouldFollowOwnerAcrossLevels(player))) {
                mob.teleport(new TeleportTransition(destination, player.position(), Vec3.ZERO,
                        mob.getYRot(), mob.getXRot(), TeleportTransition.DO_NOTHING));
            }
        });
    }
}
