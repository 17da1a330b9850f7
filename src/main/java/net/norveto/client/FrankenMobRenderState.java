package net.norveto.client;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

/**
 * Per-frame snapshot of a franken mob, filled by FrankenMobRenderer.extractRenderState. Texture
 * indices point into the renderer's texture tables and are wrapped with modulo there.
 */
public class FrankenMobRenderState extends HumanoidRenderState {
    /** Texture index for the head part */
    public int headTextureIndex = 0;
    /** Texture index for the body part */
    public int bodyTextureIndex = 0;
    /** Texture index for the left arm */
    public int leftArmTextureIndex = 0;
    /** Texture index for the right arm */
    public int rightArmTextureIndex = 0;
    /** Texture index for the left leg */
    public int leftLegTextureIndex = 0;
    /** Texture index for the right leg */
    public int rightLegTextureIndex = 0;

    /** Scale for the head part */
    public float headScale = 1.0f;
    /** Scale for the body part */
    public float bodyScale = 1.0f;
    /** Scale for the left arm */
    public float leftArmScale = 1.0f;
    /** Scale for the right arm */
    public float rightArmScale = 1.0f;
    /** Scale for the left leg */
    public float leftLegScale = 1.0f;
    /** Scale for the right leg */
    public float rightLegScale = 1.0f;

    /** Whether the mob is working */
    public boolean isWorking = false;

    /** Whether the mob is drawing a bow. */
    public boolean isUsingBow = false;
}
