// Stand-in for Fabric API's LivingEntityRenderLayerRegistrationCallback: only the members norveto calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class LivingEntityRenderLayerRegistrationCallback {
    /**
     * Unlike Fabric API, built by the stub Event: listeners run in order, without phases.
     */
    public static final Event<Handler> EVENT = new Event<>(Handler.class);
    public interface Handler {
        void registerRenderers(EntityType<? extends LivingEntity> entityType, LivingEntityRenderer<?, ?, ?> entityRenderer, RegistrationHelper registrationHelper, EntityRendererProvider.Context context);
    }
    public interface RegistrationHelper {
        void register(RenderLayer<?, ?> layer);
    }
}
