// Stand-in for Minecraft's EntityRenderer: only the members norveto calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends net.minecraft.world.entity.Entity, S extends net.minecraft.client.renderer.entity.state.EntityRenderState> {
    protected EntityRenderer() {} // stand-in default
}
