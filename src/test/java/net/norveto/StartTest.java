/*
 * Starts the test game, ticks five times, and then checks the mod's registrations. It checks exact
 * sorted id lists under the norveto namespace in the block, item, block entity, entity, menu,
 * trigger and creative tab registries. It also checks a count of 13 data component types and that
 * each of the four network payload ids is in the expected direction's codec set.
 */
package net.norveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.norveto.network.CodexMaterialsPayload;
import net.norveto.network.PlacementStartPayload;
import net.norveto.network.SchematicListPayload;
import net.norveto.network.TableActionPayload;

class StartTest {
    /**
     * Keeps only norveto ids and sorts their paths, so the comparisons do not depend on
     * registration order.
     */
    private static List<String> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("norveto")).map(Identifier::getPath).sorted().toList();
    }

    @Test
    void S01_theLoaderRegistersEverythingUnderNorveto() {
        TestGame.start().tick(5);

        assertEquals(List.of("franken_schematic_table"), ids(BuiltInRegistries.BLOCK));
        assertEquals(List.of("builder_schematic", "franken_codex", "franken_egg", "franken_head", "franken_left_arm",
                "franken_left_leg", "franken_right_arm", "franken_right_leg", "franken_schematic_table", "franken_torso"),
                ids(BuiltInRegistries.ITEM));
        assertEquals(List.of("franken_schematic_table"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("franken_mob"), ids(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(List.of("franken_mob_1_row", "franken_mob_2_row", "franken_mob_3_row", "schematic_table"), ids(BuiltInRegistries.MENU));
        // Only the number of component types is checked here, not their names.
        assertEquals(13, ids(BuiltInRegistries.DATA_COMPONENT_TYPE).size());
        assertEquals(List.of("guide_action", "mob_assembled"), ids(BuiltInRegistries.TRIGGER_TYPES));
        assertEquals(List.of("norveto"), ids(BuiltInRegistries.CREATIVE_MODE_TAB));
        // The codex, placement and schematic list payloads are sent to clients, and the table
        // action payload is sent to the server.
        assertTrue(PayloadTypeRegistry.Codecs.CLIENTBOUND.contains(CodexMaterialsPayload.ID));
        assertTrue(PayloadTypeRegistry.Codecs.CLIENTBOUND.contains(PlacementStartPayload.ID));
        assertTrue(PayloadTypeRegistry.Codecs.CLIENTBOUND.contains(SchematicListPayload.ID));
        assertTrue(PayloadTypeRegistry.Codecs.SERVERBOUND.contains(TableActionPayload.ID));
    }
}
