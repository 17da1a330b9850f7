/*
 * Injects at the head of the EMF manager's model-root getter and, for any layer whose model
 * identifier uses the norveto namespace, cancels it with the incoming root as the result; all
 * other layers, and a null layer, continue into EMF unchanged.
 */
package net.norveto.mixin.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "traben.entity_model_features.EMFManager", remap = false)
public abstract class EmfManagerMixin {

	// Model layers of this mod are returned unchanged so EMF does not replace them.
	@Inject(
		method = {"injectIntoModelRootGetter"},
		at = {@At("HEAD")},
		cancellable = true,
		remap = false
	)
	private void norveto$keepFrankenModelsVanilla(
		ModelLayerLocation layerLocation,
		ModelPart modelRoot,
		CallbackInfoReturnable<ModelPart> cir
	) {
		if (layerLocation != null && "norveto".equals(layerLocation.model().getNamespace())) {
			// On a cancellable head injection, setReturnValue ends the target method at once, so
			// none of EMF's body runs for these layers.
			cir.setReturnValue(modelRoot);
		}
	}
}
