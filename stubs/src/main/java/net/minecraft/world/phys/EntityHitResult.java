// Stand-in for Minecraft's EntityHitResult: the entity a ray hit; the mod only names it in a callback's parameters.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {
}
