// Stand-in for Minecraft's BlockBehaviour: a block's settings (Properties) and the behaviour hooks blocks override, with the game's defaults.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** The codec the game saves this block type with; the stand-in never serializes through it. */
    protected abstract MapCodec<? extends Block> codec();

    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.hasCollision() ? Shapes.block() : Shapes.empty();
    }

    /** A full cube is sturdy on every face; blocks with other shapes say which of their faces are. */
    protected boolean isFaceSturdy(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return properties.hasCollision() && properties.isFullCube();
    }

    /** Using an item on the block: the default PASS lets the empty-hand use run next. */
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    /** Called by the level after this state was set where oldState was. */
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** Called by the level after this state was replaced by another block. */
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
    }

    public static class BlockStateBase {
        protected BlockStateBase() {
        }
    }

    /** The settings a block is built with. Each setter stores its value and returns this. */
    public static class Properties {
        private ResourceKey<Block> id;
        private float destroyTime;
        private SoundType soundType = SoundType.STONE;
        private boolean hasCollision = true;
        private boolean fullCube = true;
        private boolean replaceable;
        private boolean liquid;
        private boolean air;
        private int lightEmission;

        protected Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        /** Explosions are not rebuilt, so the resistance is not kept. */
        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties noCollision() {
            this.hasCollision = false;
            this.fullCube = false;
            return this;
        }

        /** Marks a block whose shape is not a whole cube (so its faces are not sturdy). */
        public Properties noOcclusion() {
            this.fullCube = false;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties liquid() {
            this.liquid = true;
            return this;
        }

        public Properties air() {
            this.air = true;
            return this;
        }

        public Properties lightLevel(int lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public ResourceKey<Block> getId() {
            return id;
        }

        public float getDestroyTime() {
            return destroyTime;
        }

        public SoundType getSoundType() {
            return soundType;
        }

        public boolean hasCollision() {
            return hasCollision;
        }

        public boolean isFullCube() {
            return fullCube;
        }

        public boolean isReplaceable() {
            return replaceable;
        }

        public boolean isLiquid() {
            return liquid;
        }

        public boolean isAir() {
            return air;
        }

        public int getLightEmission() {
            return lightEmission;
        }
    }
}
