// Stand-in for Minecraft's Mob: only the members norveto calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.server.level.ServerLevel;

public class Mob extends net.minecraft.world.entity.LivingEntity {
    protected Mob() {} // stand-in default
    public void setPersistenceRequired() {}
    public void setCanPickUpLoot(boolean a0) {}
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createMobAttributes() { return null; }
    protected void registerGoals() {}
    public net.minecraft.world.entity.ai.goal.GoalSelector goalSelector;
    public net.minecraft.world.entity.ai.goal.GoalSelector targetSelector;
    public boolean canPickUpLoot() { return false; }
    public boolean doHurtTarget(net.minecraft.server.level.ServerLevel a0, net.minecraft.world.entity.Entity a1) { return false; }
    protected net.minecraft.sounds.SoundEvent getAmbientSound() { return null; }
    public int getAmbientSoundInterval() { return 0; }
    public void onItemPickup(net.minecraft.world.entity.item.ItemEntity a0) {}
    public net.minecraft.world.entity.SpawnGroupData finalizeSpawn(net.minecraft.world.level.ServerLevelAccessor a0, net.minecraft.world.DifficultyInstance a1, net.minecraft.world.entity.EntitySpawnReason a2, net.minecraft.world.entity.SpawnGroupData a3) { return null; }
    public boolean removeWhenFarAway(double a0) { return false; }
    public boolean wantsToPickUp(net.minecraft.server.level.ServerLevel a0, net.minecraft.world.item.ItemStack a1) { return false; }
    protected void pickUpItem(net.minecraft.server.level.ServerLevel a0, net.minecraft.world.entity.item.ItemEntity a1) {}
    public void setItemSlotAndDropWhenKilled(net.minecraft.world.entity.EquipmentSlot a0, net.minecraft.world.item.ItemStack a1) {}
    public net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player a0, net.minecraft.world.InteractionHand a1) { return null; }
    public void setTarget(java.lang.Object a0) {}
    public net.minecraft.world.entity.ai.navigation.PathNavigation getNavigation() { return null; }
    public net.minecraft.world.entity.LivingEntity getTarget() { return null; }
    public net.minecraft.world.entity.ai.sensing.Sensing getSensing() { return null; }
    public net.minecraft.world.entity.ai.control.LookControl getLookControl() { return null; }
    public net.minecraft.world.entity.ai.control.MoveControl getMoveControl() { return null; }
    public void setPathfindingMalus(net.minecraft.world.level.pathfinder.PathType a0, float a1) {}
}
