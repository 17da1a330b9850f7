// Stand-in for Minecraft's CubeDeformation: how far a cube grows past its box on every side.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);
}
