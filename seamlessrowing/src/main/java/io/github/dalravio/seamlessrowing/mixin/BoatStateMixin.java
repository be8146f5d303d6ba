/*
 * Adds three per-render fields to the boat render state and exposes them through the BoatState
 * interface as getter and setter pairs: a paddle-restore flag, a rowing pose and a player render
 * state. Each setter overwrites its field in place, and until one is set the flag reads false and
 * the other two read null.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.BoatState;
import io.github.dalravio.seamlessrowing.client.RowingPose;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.BoatRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(BoatRenderState.class)
public class BoatStateMixin implements BoatState {
    @Unique
    private boolean restorePaddles;

    @Unique
    private RowingPose pose;

    @Unique
    private AvatarRenderState local;

    @Override
    public boolean rowingRestorePaddles() {
        return this.restorePaddles;
    }

    @Override
    public void rowingRestorePaddles(boolean restore) {
        this.restorePaddles = restore;
    }

    @Override
    public RowingPose rowingBoatPose() {
        return this.pose;
    }

    @Override
    public void rowingBoatPose(RowingPose pose) {
        this.pose = pose;
    }

    @Override
    public AvatarRenderState rowingLocalPlayer() {
        return this.local;
    }

    @Override
    public void rowingLocalPlayer(AvatarRenderState player) {
        this.local = player;
    }
}
