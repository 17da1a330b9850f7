// Stand-in for Minecraft's ModelPart: only the members norveto calls.
package net.minecraft.client.model.geom;

import java.util.List;

public class ModelPart {
    protected ModelPart() {} // stand-in default
    public ModelPart(java.util.List a0, java.util.Map a1) {}
    public float xScale;
    public float yScale;
    public float zScale;
    public boolean visible;
    public float xRot;
    public float yRot;
    public float zRot;
    public net.minecraft.client.model.geom.ModelPart getChild(java.lang.String a0) { return null; }
}
