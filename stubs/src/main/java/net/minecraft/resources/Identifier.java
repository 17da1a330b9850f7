// Stand-in for Minecraft's Identifier: only the members norveto calls.
package net.minecraft.resources;

public class Identifier {
    protected Identifier() {} // stand-in default
    public java.lang.String getNamespace() { return null; }
    public java.lang.String getPath() { return null; }
    public static net.minecraft.resources.Identifier tryParse(java.lang.String a0) { return null; }
    public static net.minecraft.resources.Identifier fromNamespaceAndPath(java.lang.String a0, java.lang.String a1) { return null; }
    public static net.minecraft.resources.Identifier withDefaultNamespace(java.lang.String a0) { return null; }
}
