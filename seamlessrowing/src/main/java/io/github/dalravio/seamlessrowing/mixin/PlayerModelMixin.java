/*
 * Hooks the start and end of the player model's animation setup to pose the model for rowing. The
 * start hook undoes the previous pose by restoring the torso and every part it hid, then resets
 * both arm grants. The end hook reads the pose carried on the render state, drops arms that were
 * not granted, then moves the torso, head and shoulders and sets arm visibility or rotation. The
 * two hooks share the hidden-part map and the grant flags, so any hiding lasts only until the next
 * setup call on this model.
 */
package io.github.dalravio.seamlessrowing.mixin;

import io.github.dalravio.seamlessrowing.client.AnimationOwnership;
import io.github.dalravio.seamlessrowing.client.ArmMesh;
import io.github.dalravio.seamlessrowing.client.RowingClient;
import io.github.dalravio.seamlessrowing.client.RowingPose;
import io.github.dalravio.seamlessrowing.client.RowingState;
import io.github.dalravio.seamlessrowing.client.TorsoSurface;
import io.github.dalravio.seamlessrowing.math.TorsoMotion;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerModel.class, priority = 500)
public class PlayerModelMixin implements AnimationOwnership {
    /**
     * Whether the left arm may be posed during this setup call. It is reset by the start hook and
     * raised only by rowingGrant.
     */
    @Unique
    private boolean rowing$leftGranted;

    @Unique
    private boolean rowing$rightGranted;

    /**
     * Lets other animations hand an arm over during setup. This method only ever raises a grant,
     * and only the start hook lowers it again.
     */
    @Override
    public void rowingGrant(boolean left) {
        if (left)
            this.rowing$leftGranted = true;
        else
            this.rowing$rightGranted = true;
    }

    @Override
    public boolean rowingGranted(boolean left) {
        return left ? this.rowing$leftGranted : this.rowing$rightGranted;
    }

    // Parts hidden during the last pose, mapped to the visibility they had before
    @Unique
    private final Map<ModelPart, Boolean> rowing$hidden = new IdentityHashMap<>();

    /**
     * Order 900 runs this before head injectors at the default order of 1000, so they see a model
     * that has already been restored.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V", at = @At("HEAD"),
            order = 900)
    private void rowing$restore(AvatarRenderState state, CallbackInfo callback) {
        if (((RowingState) state).rowingPose() != null)
            RowingClient.prepareModel((PlayerModel) (Object) this);
        TorsoSurface.restore(((PlayerModel) (Object) this).body);
        // Visibility is restored before the map is cleared, so parts hidden last time reappear
        // even when this call carries no pose.
        this.rowing$hidden.forEach((part, visible) -> part.visible = visible);
        this.rowing$hidden.clear();
        // With scheduled ownership, both grants start false and an arm is posed only if another
        // animation calls rowingGrant during setup. Otherwise both grants start true.
        this.rowing$leftGranted = this.rowing$rightGranted = !RowingClient.scheduledOwnership();
    }

    /**
     * Order 1100 runs this after return injectors at the default order, so the rowing pose
     * overrides their arm changes.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V",
            at = @At("RETURN"), order = 1100)
    private void rowing$pose(AvatarRenderState state, CallbackInfo callback) {
        var carrier = (RowingState) state;
        var row = carrier.rowingPose();
        if (row == null)
            return;
        // Drop ownership of any arm another animation kept
        if (!this.rowing$leftGranted || !this.rowing$rightGranted) {
            // The pose is rebuilt with ownership cleared for any ungranted arm and stored back on
            // the state, so later readers see the reduced ownership.
            row = new RowingPose(row.leftGrip(), row.rightGrip(), row.leftWeight(), row.rightWeight(),
                    row.ownLeft() && this.rowing$leftGranted, row.ownRight() && this.rowing$rightGranted,
                    row.articulated(), row.lean(), row.twist(), row.leftPaddle(), row.rightPaddle(),
                    row.leftShaft(), row.rightShaft());
            carrier.rowingPose(row);
        }
        var m = (PlayerModel) (Object) this;
        // If any of the three meshes has an unsupported shape, the pose is removed from the state
        // and the model keeps the pose that setup gave it.
        if (!TorsoSurface.supported(m.body) || !ArmMesh.supported(m.leftArm) || !ArmMesh.supported(m.rightArm)) {
            carrier.rowingPose(null);
            return;
        }
        TorsoSurface.apply(m.body, row.lean(), row.twist());
        // The head follows the torso only outside hands-only mode, only while it is visible, and
        // only when its offset from the body counts as attached.
        if (!carrier.rowingHandsOnly() && m.head.visible && TorsoMotion.attachedHead(
                m.head.x - m.body.x, m.head.y - m.body.y, m.head.z - m.body.z)) {
            Vector3f head = TorsoMotion.point(m.head.x, m.head.y, m.head.z, row.lean(), row.twist());
            m.head.setPos(head.x, head.y, head.z);
        }
        // Carry each shoulder along with the leaning, twisting torso
        for (var arm : new ModelPart[]{ m.leftArm, m.rightArm }) {
            // The shoulder point sits 2 units above the arm pivot, at the middle of the first
            // cube. For example, minX -3 and maxX 1 give center -1, so the point at (arm.x - 1,
            // arm.y - 2) is moved with the torso, and the pivot is then set back by the same
            // offsets.
            var cube = ((ModelPartAccess) arm).rowingCubes().getFirst();
            var center = (cube.minX + cube.maxX) * 0.5f;
            var shoulder = TorsoMotion.point(arm.x + center, arm.y - 2, arm.z, row.lean(), row.twist());
            arm.setPos(shoulder.x - center, shoulder.y + 2, shoulder.z);
        }
        var advanced = row.articulated() && ArmMesh.supported(m.leftArm) && ArmMesh.supported(m.rightArm);
        if (carrier.rowingHandsOnly()) {
            // Hands-only mode records and hides every part. It then shows the root, shows the
            // owned arms only when they are not articulated, and shows the sleeves as the state
            // asks.
            m.allParts().forEach(part -> {
                this.rowing$hidden.put(part, part.visible);
                part.visible = false;
            });
            m.root().visible = true;
            m.leftArm.visible = row.ownLeft() && !advanced;
            m.rightArm.visible = row.ownRight() && !advanced;
            m.leftSleeve.visible = state.showLeftSleeve;
            m.rightSleeve.visible = state.showRightSleeve;
        }
        // In articulated mode each owned arm is hidden on this model. In simple mode each owned
        // arm is rotated instead.
        if (advanced) {
            if (row.ownLeft()) {
                // putIfAbsent keeps any value already recorded in hands-only mode, which holds the
                // arm's visibility from before this pose rather than the value just set.
                this.rowing$hidden.putIfAbsent(m.leftArm, m.leftArm.visible);
                m.leftArm.visible = false;
            }
            if (row.ownRight()) {
                this.rowing$hidden.putIfAbsent(m.rightArm, m.rightArm.visible);
                m.rightArm.visible = false;
            }
        } else {
            if (row.ownLeft()) {
                // Each simple arm starts at -1.15 and tilts further by a fifth of its paddle's
                // pitch, so a pitch of 0.5 gives an xRot of -1.25. zRot is set to 0.2 with
                // opposite signs on the two sides.
                m.leftArm.xRot = -1.15f - row.leftPaddle().pitch() * 0.2f;
                m.leftArm.zRot = -0.2f;
            }
            if (row.ownRight()) {
                m.rightArm.xRot = -1.15f - row.rightPaddle().pitch() * 0.2f;
                m.rightArm.zRot = 0.2f;
            }
        }
    }
}
