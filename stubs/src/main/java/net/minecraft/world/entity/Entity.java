// Stand-in for Minecraft's Entity: only the members norveto calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Entity {
    protected Entity() {} // stand-in default
    public void discard() {}
    public net.minecraft.world.level.Level level() { return null; }
    public boolean isAlive() { return false; }
    public double getX() { return 0; }
    public double getY(double a0) { return 0; }
    public double getZ() { return 0; }
    public net.minecraft.world.phys.Vec3 position() { return null; }
    public net.minecraft.core.BlockPos blockPosition() { return null; }
    public double distanceToSqr(net.minecraft.world.entity.LivingEntity a0) { return 0; }
    public net.minecraft.world.entity.EntityType<?> getType() { return null; }
    public net.minecraft.util.RandomSource getRandom() { return null; }
    public void spawnAtLocation(net.minecraft.server.level.ServerLevel a0, net.minecraft.world.item.ItemStack a1) {}
    public double distanceToSqr(double a0, double a1, double a2) { return 0; }
    public boolean hasCustomName() { return false; }
    public net.minecraft.network.chat.Component getCustomName() { return null; }
    public java.util.UUID getUUID() { return null; }
    public boolean isSecondaryUseActive() { return false; }
    public net.minecraft.core.Direction getDirection() { return null; }
    public boolean isSpectator() { return false; }
    public boolean isShiftKeyDown() { return false; }
    public void sendSystemMessage(net.minecraft.network.chat.MutableComponent a0) {}
    public net.minecraft.world.phys.AABB getBoundingBox() { return null; }
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder a0) {}
    public int tickCount;
    public net.minecraft.util.RandomSource random;
    public boolean hurtServer(net.minecraft.server.level.ServerLevel a0, net.minecraft.world.damagesource.DamageSource a1, float a2) { return false; }
    public void igniteForSeconds(float a0) {}
    public boolean isInWaterOrRain() { return false; }
    public float getLightLevelDependentMagicValue() { return 0; }
    public double getEyeY() { return 0; }
    public net.minecraft.network.syncher.SynchedEntityData entityData;
    public net.minecraft.network.chat.Component getName() { return null; }
    public void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput a0) {}
    public void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput a0) {}
    public double getY() { return 0; }
    public double distanceToSqr(net.minecraft.world.entity.Entity a0) { return 0; }
    public void setCustomName(net.minecraft.network.chat.Component a0) {}
    public boolean isInvisible() { return false; }
    public int getId() { return 0; }
    public int getBlockY() { return 0; }
    public void setDeltaMovement(double a0, double a1, double a2) {}
    public void teleportTo(double a0, double a1, double a2) {}
    public void playSound(net.minecraft.sounds.SoundEvent a0, float a1, float a2) {}
}
