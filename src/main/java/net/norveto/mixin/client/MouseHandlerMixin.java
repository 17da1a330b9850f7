package net.norveto.mixin.client;

import net.minecraft.client.MouseHandler;
import net.norveto.client.FrankenSchematicPlacementPreview;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives the schematic placement preview the first look at each mouse wheel turn, so scrolling
 * nudges, raises or rotates the preview instead of reaching the game.
 */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

	// The preview says whether it used the scroll; only then is the game's own handling skipped.
	@Inject(
		method = {"onScroll"},
		at = {@At("HEAD")},
		cancellable = true
	)
	private void norveto$scrollPlacementPreview(long window, double xOffset, double yOffset, CallbackInfo ci) {
		if (FrankenSchematicPlacementPreview.handleMouseScroll(yOffset)) {
			ci.cancel();
		}
	}
}
