// Stand-in for Minecraft's AttributeSupplier: only the members norveto calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    protected AttributeSupplier() {} // stand-in default
    public static class Builder {
        protected Builder() {} // stand-in default
        public net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder add(net.minecraft.core.Holder a0, double a1) { return null; }
    }
}
