// Stand-in for Minecraft's BlockBehaviour: only the members norveto calls.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;

public class BlockBehaviour {
    protected BlockBehaviour() {} // stand-in default
    public static class BlockStateBase {
        protected BlockStateBase() {} // stand-in default
    }
    public static class Properties {
        protected Properties() {} // stand-in default
        public static net.minecraft.world.level.block.state.BlockBehaviour.Properties of() { return null; }
        public net.minecraft.world.level.block.state.BlockBehaviour.Properties strength(float a0) { return null; }
        public net.minecraft.world.level.block.state.BlockBehaviour.Properties sound(net.minecraft.world.level.block.SoundType a0) { return null; }
        public net.minecraft.world.level.block.state.BlockBehaviour.Properties setId(net.minecraft.resources.ResourceKey a0) { return null; }
    }
}
