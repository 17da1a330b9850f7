// Stand-in for Minecraft's SoundEvents: the sound events norveto names, each named by its field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Each event's id is its field name in lower case under the default namespace, not the game's
 * dotted sound id. Events are never registered; createVariableRangeEvent here only wraps the id.
 */
public class SoundEvents {
    public static final Holder<SoundEvent> SHIELD_BLOCK = Holder.direct(event("shield_block"));
    public static final SoundEvent ZOMBIE_AMBIENT = event("zombie_ambient");
    public static final SoundEvent ZOMBIE_HURT = event("zombie_hurt");
    public static final SoundEvent ZOMBIE_DEATH = event("zombie_death");
    public static final SoundEvent ZOMBIE_ATTACK_WOODEN_DOOR = event("zombie_attack_wooden_door");
    public static final SoundEvent SKELETON_AMBIENT = event("skeleton_ambient");
    public static final SoundEvent SKELETON_HURT = event("skeleton_hurt");
    public static final SoundEvent SKELETON_DEATH = event("skeleton_death");
    public static final SoundEvent WITHER_SKELETON_AMBIENT = event("wither_skeleton_ambient");
    public static final SoundEvent WITHER_SKELETON_HURT = event("wither_skeleton_hurt");
    public static final SoundEvent WITHER_SKELETON_DEATH = event("wither_skeleton_death");
    public static final SoundEvent VILLAGER_AMBIENT = event("villager_ambient");
    public static final SoundEvent VILLAGER_HURT = event("villager_hurt");
    public static final SoundEvent VILLAGER_DEATH = event("villager_death");
    public static final SoundEvent VILLAGER_WORK_TOOLSMITH = event("villager_work_toolsmith");
    public static final SoundEvent PILLAGER_AMBIENT = event("pillager_ambient");
    public static final SoundEvent PILLAGER_HURT = event("pillager_hurt");
    public static final SoundEvent PILLAGER_DEATH = event("pillager_death");
    public static final SoundEvent PIGLIN_AMBIENT = event("piglin_ambient");
    public static final SoundEvent PIGLIN_HURT = event("piglin_hurt");
    public static final SoundEvent PIGLIN_DEATH = event("piglin_death");
    public static final SoundEvent ZOMBIFIED_PIGLIN_AMBIENT = event("zombified_piglin_ambient");
    public static final SoundEvent ZOMBIFIED_PIGLIN_HURT = event("zombified_piglin_hurt");
    public static final SoundEvent ZOMBIFIED_PIGLIN_DEATH = event("zombified_piglin_death");
    public static final SoundEvent CREEPER_PRIMED = event("creeper_primed");
    public static final SoundEvent CREEPER_HURT = event("creeper_hurt");
    public static final SoundEvent CREEPER_DEATH = event("creeper_death");
    public static final SoundEvent WITCH_AMBIENT = event("witch_ambient");
    public static final SoundEvent WITCH_HURT = event("witch_hurt");
    public static final SoundEvent WITCH_DEATH = event("witch_death");
    public static final SoundEvent WITCH_THROW = event("witch_throw");
    public static final SoundEvent SKELETON_SHOOT = event("skeleton_shoot");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = event("respawn_anchor_charge");

    private SoundEvents() {
    }

    private static SoundEvent event(String name) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }
}
