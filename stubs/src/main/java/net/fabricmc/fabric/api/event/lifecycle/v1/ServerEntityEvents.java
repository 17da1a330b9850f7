// Stand-in for Fabric API's ServerEntityEvents: only the members norveto calls.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.minecraft.world.entity.Entity;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(Load.class);
    public interface Load {
        void onLoad(Entity entity, ServerLevel level);
    }
}
