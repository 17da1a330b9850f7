// Stand-in for Minecraft's SoundEvents: only the members norveto calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    protected SoundEvents() {} // stand-in default
    public static net.minecraft.core.Holder<net.minecraft.sounds.SoundEvent> SHIELD_BLOCK;
    public static net.minecraft.sounds.SoundEvent ZOMBIE_AMBIENT;
    public static net.minecraft.sounds.SoundEvent ZOMBIE_HURT;
    public static net.minecraft.sounds.SoundEvent ZOMBIE_DEATH;
    public static net.minecraft.sounds.SoundEvent ZOMBIE_ATTACK_WOODEN_DOOR;
    public static net.minecraft.sounds.SoundEvent SKELETON_AMBIENT;
    public static net.minecraft.sounds.SoundEvent SKELETON_HURT;
    public static net.minecraft.sounds.SoundEvent SKELETON_DEATH;
    public static net.minecraft.sounds.SoundEvent WITHER_SKELETON_AMBIENT;
    public static net.minecraft.sounds.SoundEvent WITHER_SKELETON_HURT;
    public static net.minecraft.sounds.SoundEvent WITHER_SKELETON_DEATH;
    public static net.minecraft.sounds.SoundEvent VILLAGER_AMBIENT;
    public static net.minecraft.sounds.SoundEvent VILLAGER_HURT;
    public static net.minecraft.sounds.SoundEvent VILLAGER_DEATH;
    public static net.minecraft.sounds.SoundEvent VILLAGER_WORK_TOOLSMITH;
    public static net.minecraft.sounds.SoundEvent PILLAGER_AMBIENT;
    public static net.minecraft.sounds.SoundEvent PILLAGER_HURT;
    public static net.minecraft.sounds.SoundEvent PILLAGER_DEATH;
    public static net.minecraft.sounds.SoundEvent PIGLIN_AMBIENT;
    public static net.minecraft.sounds.SoundEvent PIGLIN_HURT;
    public static net.minecraft.sounds.SoundEvent PIGLIN_DEATH;
    public static net.minecraft.sounds.SoundEvent ZOMBIFIED_PIGLIN_AMBIENT;
    public static net.minecraft.sounds.SoundEvent ZOMBIFIED_PIGLIN_HURT;
    public static net.minecraft.sounds.SoundEvent ZOMBIFIED_PIGLIN_DEATH;
    public static net.minecraft.sounds.SoundEvent CREEPER_PRIMED;
    public static net.minecraft.sounds.SoundEvent CREEPER_HURT;
    public static net.minecraft.sounds.SoundEvent CREEPER_DEATH;
    public static net.minecraft.sounds.SoundEvent WITCH_AMBIENT;
    public static net.minecraft.sounds.SoundEvent WITCH_HURT;
    public static net.minecraft.sounds.SoundEvent WITCH_DEATH;
    public static net.minecraft.sounds.SoundEvent WITCH_THROW;
    public static net.minecraft.sounds.SoundEvent SKELETON_SHOOT;
    public static net.minecraft.sounds.SoundEvent RESPAWN_ANCHOR_CHARGE;
}
