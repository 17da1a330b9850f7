// Stand-in for Minecraft's LightningBolt: a strike that lasts a few ticks, sets nearby entities burning and is then removed (no fire blocks are placed).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    /** The bolt is visible for this many ticks, as in the game's shortest strike. */
    private static final int LIFE_TICKS = 2;
    private static final double STRIKE_RADIUS = 3.0;

    private int life = LIFE_TICKS;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** The first tick strikes: entities near the bolt take 5 damage and burn for 8 seconds. */
    @Override
    public void tick() {
        super.tick();
        if (life == LIFE_TICKS && !visualOnly && level() instanceof ServerLevel serverLevel) {
            AABB area = new AABB(getX() - STRIKE_RADIUS, getY() - STRIKE_RADIUS, getZ() - STRIKE_RADIUS,
                    getX() + STRIKE_RADIUS, getY() + 6.0 + STRIKE_RADIUS, getZ() + STRIKE_RADIUS);
            for (Entity entity : serverLevel.getEntitiesOfClass(Entity.class, area, Entity::isAlive)) {
                if (entity != this) {
                    entity.igniteForSeconds(8.0f);
                    entity.hurtServer(serverLevel, damageSources().lightningBolt(), 5.0f);
                }
            }
        }
        if (--life < 0) {
            discard();
        }
    }
}
