// Stand-in for Minecraft's Item: only the members norveto calls.
package net.minecraft.world.item;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.network.chat.Component;
import java.util.function.Consumer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;
import net.minecraft.resources.ResourceKey;

public class Item implements net.minecraft.world.level.ItemLike {
    protected Item() {} // stand-in default
    public net.minecraft.network.chat.Component getName(net.minecraft.world.item.ItemStack a0) { return null; }
    public net.minecraft.world.InteractionResult useOn(net.minecraft.world.item.context.UseOnContext a0) { return null; }
    public void appendHoverText(net.minecraft.world.item.ItemStack a0, net.minecraft.world.item.Item.TooltipContext a1, net.minecraft.world.item.component.TooltipDisplay a2, java.util.function.Consumer<net.minecraft.network.chat.Component> a3, net.minecraft.world.item.TooltipFlag a4) {}
    public Item(net.minecraft.world.item.Item.Properties a0) {}
    public net.minecraft.world.phys.BlockHitResult getPlayerPOVHitResult(net.minecraft.world.level.Level a0, net.minecraft.world.entity.player.Player a1, net.minecraft.world.level.ClipContext.Fluid a2) { return null; }
    public static class Properties {
        public Properties() {}
        public net.minecraft.world.item.Item.Properties setId(net.minecraft.resources.ResourceKey a0) { return null; }
        public net.minecraft.world.item.Item.Properties stacksTo(int a0) { return null; }
    }
    public interface TooltipContext {
    }
}
