// Stand-in for Minecraft's LivingEntity: only the members norveto calls.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;

public class LivingEntity extends net.minecraft.world.entity.Entity {
    protected LivingEntity() {} // stand-in default
    public float getHealth() { return 0; }
    public float getMaxHealth() { return 0; }
    public boolean isInvertedHealAndHarm() { return false; }
    public net.minecraft.world.entity.LivingEntity getLastHurtByMob() { return null; }
    public net.minecraft.world.entity.LivingEntity getLastHurtMob() { return null; }
    public void addEffect(net.minecraft.world.effect.MobEffectInstance a0) {}
    public net.minecraft.world.item.ItemStack getItemBySlot(net.minecraft.world.entity.EquipmentSlot a0) { return null; }
    public void setItemSlot(net.minecraft.world.entity.EquipmentSlot a0, net.minecraft.world.item.ItemStack a1) {}
    public net.minecraft.world.item.ItemStack getItemInHand(net.minecraft.world.InteractionHand a0) { return null; }
    public void setItemInHand(net.minecraft.world.InteractionHand a0, net.minecraft.world.item.ItemStack a1) {}
    public void aiStep() {}
    protected net.minecraft.sounds.SoundEvent getHurtSound(net.minecraft.world.damagesource.DamageSource a0) { return null; }
    protected net.minecraft.sounds.SoundEvent getDeathSound() { return null; }
    protected float getSoundVolume() { return 0; }
    public void take(net.minecraft.world.entity.item.ItemEntity a0, int a1) {}
    public void heal(float a0) {}
    public void die(net.minecraft.world.damagesource.DamageSource a0) {}
    protected void dropCustomDeathLoot(net.minecraft.server.level.ServerLevel a0, net.minecraft.world.damagesource.DamageSource a1, boolean a2) {}
    public void stopUsingItem() {}
    public boolean isUsingItem() { return false; }
    public int getTicksUsingItem() { return 0; }
    public net.minecraft.world.item.ItemStack getUseItem() { return null; }
    public boolean isBlocking() { return false; }
    public net.minecraft.world.entity.ai.attributes.AttributeInstance getAttribute(net.minecraft.core.Holder a0) { return null; }
    public void startUsingItem(net.minecraft.world.InteractionHand a0) {}
    public void swing(net.minecraft.world.InteractionHand a0) {}
}
