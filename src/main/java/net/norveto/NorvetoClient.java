/*
 * Client entry point that wires up rendering, screens and incoming packets. It registers model
 * layers for the Franken mob body variants and renderers for the mob and the vanilla armor stand.
 * It binds screens to menu types and adds receivers for three server payloads. It also adds a
 * ritual parts layer to armor stand renderers.
 */
package net.norveto;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.norveto.block.ModBlocks;
import net.norveto.client.FrankenCodexScreen;
import net.norveto.client.FrankenMobInventoryScreen;
import net.norveto.client.FrankenMobModel;
import net.norveto.client.FrankenMobRenderer;
import net.norveto.client.FrankenSchematicPlacementPreview;
import net.norveto.client.FrankenSchematicTableScreen;
import net.norveto.client.layer.RitualArmorStandPartsLayer;
import net.norveto.client.ritual.RitualArmorStandRenderer;
import net.norveto.entity.ModEntities;
import net.norveto.entity.ModMenus;
import net.norveto.network.CodexMaterialsPayload;
import net.norveto.network.PlacementStartPayload;
import net.norveto.network.SchematicListPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;

public class NorvetoClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each layer location is paired with the FrankenMobModel factory that builds its mesh.
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.LAYER_LOCATION, FrankenMobModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.SKELETON_LAYER_LOCATION, FrankenMobModel::createSkeletonBodyLayer);
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.PIGLIN_HEAD_LAYER_LOCATION, FrankenMobModel::createPiglinHeadLayer);
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.VILLAGER_LAYER_LOCATION, FrankenMobModel::createVillagerBodyLayer);
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.ILLAGER_LAYER_LOCATION, FrankenMobModel::createIllagerBodyLayer);
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.DROWNED_LAYER_LOCATION, FrankenMobModel::createDrownedBodyLayer);
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.WITCH_LAYER_LOCATION, FrankenMobModel::createWitchBodyLayer);
        ModelLayerRegistry.registerModelLayer(FrankenMobModel.WITCH_SINGLE_ARM_LAYER_LOCATION, FrankenMobModel::createWitchSingleArmLayer);
        // Swaps the vanilla armor stand's renderer for RitualArmorStandRenderer.
        EntityRendererRegistry.register(Norveto.entityType("armor_stand"), RitualArmorStandRenderer::new);
        EntityRendererRegistry.register(ModEntities.FRANKEN_MOB, FrankenMobRenderer::new);

        // All three row-count menu types open the same screen class.
        MenuScreens.register(ModMenus.FRANKEN_MOB_1_ROW, FrankenMobInventoryScreen::new);
        MenuScreens.register(ModMenus.FRANKEN_MOB_2_ROW, FrankenMobInventoryScreen::new);
        MenuScreens.register(ModMenus.FRANKEN_MOB_3_ROW, FrankenMobInventoryScreen::new);
        MenuScreens.register(ModBlocks.SCHEMATIC_TABLE_MENU_TYPE, FrankenSchematicTableScreen::new);
        // Each receiver hands its work to the client thread through execute(), where screens and
        // the preview are changed, rather than acting on the networking thread.
        ClientPlayNetworking.registerGlobalReceiver(SchematicListPayload.ID, (payload, context) ->
                context.client().execute(() -> FrankenSchematicTableScreen.receiveSchematicList(payload)));
        ClientPlayNetworking.registerGlobalReceiver(CodexMaterialsPayload.ID, (payload, context) ->
                context.client().execute(() -> Minecraft.getInstance().setScreenAndShow(new FrankenCodexScreen(payload))));
        ClientPlayNetworking.registerGlobalReceiver(PlacementStartPayload.ID, (payload, context) ->
                context.client().execute(() -> FrankenSchematicPlacementPreview.start(payload.tablePos(), payload.schematicPath(), payload.anchor(), payload.rotation())));
        // Called after the placement receiver is set up, and runs once during client start.
        FrankenSchematicPlacementPreview.register();

        // Attach the ritual parts layer to every vanilla armor stand renderer.
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityType, renderer, helper, context) -> {
            // The layer is added only when the renderer really is an ArmorStandRenderer, so the
            // constructor gets the type it needs.
            if (entityType.equals(Norveto.entityType("armor_stand")) && renderer instanceof ArmorStandRenderer armorStandRenderer) {
                helper.register(new RitualArmorStandPartsLayer(armorStandRenderer, context.getModelSet()));
            }
        });
    }
}
