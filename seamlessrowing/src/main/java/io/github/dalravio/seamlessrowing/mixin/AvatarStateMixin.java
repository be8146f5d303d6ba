/*
 * Adds three rowing fields to the player render state and exposes them through RowingState as
 * plain getters and setters. AvatarRendererMixin fills them during extraction and submit, and
 * ArmorLayerMixin falls back to vanilla when the pose or base is null.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.RowingPose;
import io.github.dalravio.seamlessrowing.client.RowingState;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public class AvatarStateMixin implements RowingState {
    @Unique
    private RowingPose rowing$pose;
    @Unique
    private Matrix4f rowing$base;
    @Unique
    private boolean rowing$handsOnly;

    @Override
    public RowingPose rowingPose() {
        return rowing$pose;
    }

    @Override
    public void rowingPose(RowingPose pose) {
        rowing$pose = pose;
    }

    @Override
    public Matrix4f rowingBase() {
        return rowing$base;
    }

    @Override
    public void rowingBase(Matrix4f base) {
        rowing$base = base;
    }

    @Override
    public boolean rowingHandsOnly() {
        return rowing$handsOnly;
    }

    @Override
    public void rowingHandsOnly(boolean handsOnly) {
        rowing$handsOnly = handsOnly;
    }
}
