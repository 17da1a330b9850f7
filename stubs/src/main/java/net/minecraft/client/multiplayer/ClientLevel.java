// Stand-in for Minecraft's ClientLevel: in single player, the client's side of the level the player is in; blocks,
// entities and time are read from the server level it mirrors.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    private final ServerLevel serverLevel;
    /** Where particles were added, in order: the renderer that draws them is not rebuilt. */
    public final List<Vec3> particles = new ArrayList<>();

    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel.dimension(), true);
        this.serverLevel = serverLevel;
    }

    @Override
    public long getGameTime() {
        return serverLevel.getGameTime();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return serverLevel.getBlockState(pos);
    }

    /** The entities a frame draws: those of the server level, as the client has them in single player. */
    public Iterable<Entity> entitiesForRendering() {
        return serverLevel.getAllEntities();
    }

    public void addParticle(SimpleParticleType type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Vec3(x, y, z));
    }
}
