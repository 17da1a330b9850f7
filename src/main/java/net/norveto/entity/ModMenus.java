/*
 * Registers three menu types for the Franken-Mob menu, one per cargo row count, and picks the one
 * for a given row count. Each type's factory builds the client-side menu with its fixed row count,
 * so the client learns the row count from which type is opened. register must run before any menu
 * is built, since the fields stay null until then.
 */
package net.norveto.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {
    public static MenuType<FrankenMobMenu> FRANKEN_MOB_1_ROW;
    public static MenuType<FrankenMobMenu> FRANKEN_MOB_2_ROW;
    public static MenuType<FrankenMobMenu> FRANKEN_MOB_3_ROW;

    private ModMenus() {
    }

    public static void register() {
        FRANKEN_MOB_1_ROW = register("franken_mob_1_row", 1);
        FRANKEN_MOB_2_ROW = register("franken_mob_2_row", 2);
        FRANKEN_MOB_3_ROW = register("franken_mob_3_row", 3);
    }

    public static MenuType<FrankenMobMenu> menuTypeForRows(int rows) {
        // Row counts are clamped as in FrankenMobMenu, so 0 maps to one row and 4 or more map to
        // three rows.
        return switch (Math.max(1, Math.min(3, rows))) {
            case 1 -> FRANKEN_MOB_1_ROW;
            case 2 -> FRANKEN_MOB_2_ROW;
            default -> FRANKEN_MOB_3_ROW;
        };
    }

    private static MenuType<FrankenMobMenu> register(String path, int rows) {
        return Registry.register(
                BuiltInRegistries.MENU,
                Identifier.fromNamespaceAndPath("norveto", path),
                new MenuType<>((syncId, inventory) -> new FrankenMobMenu(syncId, inventory, rows), FeatureFlags.VANILLA_SET)
        );
    }
}
