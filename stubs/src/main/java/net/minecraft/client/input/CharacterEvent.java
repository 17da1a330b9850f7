// Stand-in for Minecraft's CharacterEvent: a typed character (code point) and GLFW modifier bits.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
}
