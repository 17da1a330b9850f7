// Stand-in for Minecraft's EntityRendererProvider: only the members norveto calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);
    public static class Context {
        protected Context() {} // stand-in default
        public net.minecraft.client.model.geom.EntityModelSet getModelSet() { return null; }
        public net.minecraft.client.model.geom.ModelPart bakeLayer(net.minecraft.client.model.geom.ModelLayerLocation a0) { return null; }
    }
}
