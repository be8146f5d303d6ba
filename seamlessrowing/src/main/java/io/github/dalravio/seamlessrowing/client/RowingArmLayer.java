/*
 * Render layer that, when a RowingState carries a rowing pose and a base matrix, solves each arm
 * to reach its oar grip and submits an ArmRigModel drawn with the player's skin. solve blends from
 * the player model's current arm rotation toward the kinematic solution by the pose's weight for
 * that side. A weight of 0 reproduces the vanilla arm, and 1 gives the full reach.
 */
package io.github.dalravio.seamlessrowing.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.dalravio.seamlessrowing.math.Point3;
import io.github.dalravio.seamlessrowing.math.RowingArmKinematics;
import io.github.dalravio.seamlessrowing.math.ShoulderReach;
import io.github.dalravio.seamlessrowing.mixin.ModelPartAccess;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Draws player arms posed to reach the oar grips. */
public final class RowingArmLayer extends RenderLayer<AvatarRenderState, PlayerModel>
{

	private ArmRigModel rig;

	public RowingArmLayer(RenderLayerParent<AvatarRenderState, PlayerModel> parent) { super(parent); }

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, AvatarRenderState state, float lerpBodyRot, float lerpYRot)
	{
		RowingState carrier = (RowingState) state;
		RowingPose pose = carrier.rowingPose();
		// Draws only when the pose is articulated or hands-only, a base matrix is present and the
		// player is visible.
		if (pose == null || (!pose.articulated() && !carrier.rowingHandsOnly()) || carrier.rowingBase() == null || state.isInvisible) return;
		PlayerModel parentModel = getParentModel();
		if (!ArmMesh.supported(parentModel.leftArm) || !ArmMesh.supported(parentModel.rightArm)) return;
		// Built once from the first parent model seen and then reused.
		if (rig == null) rig = new ArmRigModel(parentModel);
		// The inverse of the current pose times rowingBase maps points from rowingBase's input
		// space into this layer's model space.
		Matrix4f parentToBoat = new Matrix4f(poseStack.last().pose()).invert().mul(carrier.rowingBase());
		ArmRigModel.Bone left = solve(parentModel.leftArm, pose, true, parentToBoat, state.showLeftSleeve);
		ArmRigModel.Bone right = solve(parentModel.rightArm, pose, false, parentToBoat, state.showRightSleeve);
		collector.submitModel(rig, new ArmRigModel.DrawState(left, right, carrier.rowingHandsOnly()), poseStack, state.skin.body().texturePath(),
				packedLight, LivingEntityRenderer.getOverlayCoords(state, 0), state.outlineColor, null);
	}

	public static ArmRigModel.Bone solve(ModelPart part, RowingPose pose, boolean left, Matrix4f transform, boolean sleeve)
	{
		ModelPart.Cube cube = ((ModelPartAccess) (Object) part).rowingCubes().getFirst();
		float center = (cube.minX + cube.maxX) / 2;
		// Rebuilds the arm's current rotation in ModelPart's Z, Y, X order; start is the
		// top-centre of the arm box as currently posed.
		Quaternionf original = new Quaternionf().rotationZYX(part.zRot, part.yRot, part.xRot);
		Vector3f start = original.transform(new Vector3f(center, -2, 0)).add(part.x, part.y, part.z);
		// Non-articulated poses keep the vanilla rotation with an unbent lower arm; the arm is
		// visible only if the pose owns that side.
		if (!pose.articulated()) return new ArmRigModel.Bone(start, original, new Quaternionf(), pose.owns(left), sleeve);
		Vector3f shoulder = new Vector3f(part.x + center, part.y - 2, part.z);
		float weight = pose.weight(left);
		start.lerp(shoulder, weight);
		shoulder = start;
		Vec3 grip = pose.grip(left);
		// Multiplying by 16 converts block units to model pixels, the unit of part positions.
		Vector3f target = transform.transformPosition(new Vector3f((float) grip.x, (float) grip.y, (float) grip.z)).mul(16);
		shoulder = ShoulderReach.adjust(shoulder, target, weight);
		Vec3 shaft = pose.shaft(left);
		// Only the shaft's direction is transformed: translation is dropped and no scaling by 16
		// is applied.
		Vector3f paddle = transform.transformDirection(new Vector3f((float) shaft.x, (float) shaft.y, (float) shaft.z));
		RowingArmKinematics.Pose solution = RowingArmKinematics.solve(point(shoulder), point(target), left, point(paddle));
		Quaternionf blendUpper = new Quaternionf(original).slerp(solution.upper(), weight);
		// The lower arm blends from identity, so at weight 0 the elbow is straight.
		Quaternionf blendLower = new Quaternionf().slerp(solution.lower(), weight);
		return new ArmRigModel.Bone(shoulder, blendUpper, blendLower, pose.owns(left), sleeve);
	}

	private static Point3 point(Vector3f v) {return new Point3(v.x, v.y, v.z);}
}
