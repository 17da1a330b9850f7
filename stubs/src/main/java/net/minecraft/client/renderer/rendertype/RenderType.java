// Stand-in for Minecraft's RenderType: how something is drawn, by name, and the texture drawn with it (null for none).
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
