// Stand-in for Minecraft's EntityModel: only the members norveto calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class EntityModel<T extends net.minecraft.client.renderer.entity.state.EntityRenderState> extends net.minecraft.client.model.Model<T> {
    protected EntityModel() {} // stand-in default
    public EntityModel(net.minecraft.client.model.geom.ModelPart a0) {}
}
