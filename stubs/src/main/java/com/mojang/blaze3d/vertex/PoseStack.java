// Stand-in for blaze3d's PoseStack: only the members norveto calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    protected PoseStack() {} // stand-in default
    public void pushPose() {}
    public void popPose() {}
    public void translate(double a0, double a1, double a2) {}
}
