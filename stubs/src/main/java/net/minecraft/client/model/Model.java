// Stand-in for Minecraft's Model: only the members norveto calls.
package net.minecraft.client.model;

public class Model<S> {
    protected Model() {} // stand-in default
    public void setupAnim(S state) {}
}
