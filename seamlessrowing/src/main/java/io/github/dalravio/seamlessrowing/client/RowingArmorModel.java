/*
 * Builds a detached copy of a humanoid armor model's part tree and poses it from a per-frame
 * snapshot. copyRoot clones every child of the source root and shares the cube data. When the
 * model is articulated, it replaces both arms with rigs from ArmRigModel.arm. capture records the
 * armor model's part poses and takes body and head (and the arms when not articulated) from the
 * player model. It also hides everything but owned arms in hands-only mode and builds arm bones.
 * setupAnim reads only that DrawState to replay the poses onto the copy and then bend the torso
 * and arms.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.mixin.ModelPartAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.rendertype.RenderTypes;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Cloned/reparented armor mesh whose articulation comes from the same state captured by the rigid player. */
public final class RowingArmorModel extends Model<RowingArmorModel.DrawState> {
	/**
	 * Snapshot of a part's position, rotation and visibility; of reads all seven values from a
	 * part and apply writes them back, so poses captured from one model can be replayed on the
	 * copied parts.
	 */
	public record PartPose(float x, float y, float z, float rx, float ry, float rz, boolean visible) {
		static PartPose of(ModelPart p) {
			return new PartPose(p.x, p.y, p.z, p.xRot, p.yRot, p.zRot, p.visible);
		}

		void apply(ModelPart p) {
			p.setPos(x, y, z);
			p.setRotation(rx, ry, rz);
			p.visible = visible;
		}
	}

	/**
	 * left and right are null unless articulated is true, and setupAnim only reads them in that
	 * case; firstPerson carries the handsOnly flag passed to capture.
	 */
	public record DrawState(
			Map<String, PartPose> poses,
			ArmRigModel.Bone left,
			ArmRigModel.Bone right,
			boolean articulated,
			boolean firstPerson,
			float lean,
			float twist) {}

	private final boolean articulated;

	public RowingArmorModel(HumanoidModel<?> original, boolean articulated) {
		super(copyRoot(original, articulated), RenderTypes::armorCutoutNoCull);
		this.articulated = articulated;
	}

	/**
	 * The copied left_arm and right_arm entries are overwritten by the rigged arms when
	 * articulated, because a second put replaces the earlier map value under the same name.
	 */
	private static ModelPart copyRoot(HumanoidModel<?> source, boolean articulated) {
		Map<String, ModelPart> parts = new HashMap<>();
		((ModelPartAccess) source.root()).rowingChildren().forEach((name, part) -> parts.put(name, copy(part)));
		if (articulated) {
			parts.put("left_arm", ArmRigModel.arm(source.leftArm, new ModelPart(List.of(), Map.of())));
			parts.put("right_arm", ArmRigModel.arm(source.rightArm, new ModelPart(List.of(), Map.of())));
		}
		return new ModelPart(List.of(), Map.copyOf(parts));
	}

	/**
	 * Recurses through every descendant so the copy keeps the same child names at every level; the
	 * copy's poses come later from setupAnim.
	 */
	private static ModelPart copy(ModelPart source) {
		Map<String, ModelPart> children = new HashMap<>();
		((ModelPartAccess) source).rowingChildren().forEach((name, part) -> children.put(name, copy(part)));
		// A cube is immutable. Sharing it avoids duplicating every vanilla/skin-layer vertex.
		return new ModelPart(((ModelPartAccess) source).rowingCubes(), Map.copyOf(children));
	}

	public DrawState capture(
			HumanoidModel<?> original,
			PlayerModel player,
			RowingPose row,
			Matrix4f transform,
			boolean handsOnly) {
		Map<String, PartPose> poses = new HashMap<>();
		((ModelPartAccess) original.root()).rowingChildren().forEach((name, part) -> poses.put(name, PartPose.of(part)));
		// Body and head come from the player model so the armor follows the rowing-posed torso
		// rather than the armor model's pose.
		poses.put("body", PartPose.of(player.body));
		poses.put("head", PartPose.of(player.head));
		// When articulated, the arm entries keep the armor model's pose and ArmRigModel.apply
		// positions the arms from the bones afterwards.
		if (!articulated) {
			poses.put("left_arm", PartPose.of(player.leftArm));
			poses.put("right_arm", PartPose.of(player.rightArm));
		}
		// Hands-only mode hides every part except an arm the rowing pose owns; with ownLeft true
		// and ownRight false, only left_arm stays visible.
		if (handsOnly) {
			poses.replaceAll((name, pose) -> new PartPose(
					pose.x(),
					pose.y(),
					pose.z(),
					pose.rx(),
					pose.ry(),
					pose.rz(),
					(name.equals("left_arm") && row.ownLeft()) || (name.equals("right_arm") && row.ownRight())));
		}
		return new DrawState(
				Map.copyOf(poses),
				articulated ? armPose(player.leftArm, row, true, transform, handsOnly) : null,
				articulated ? armPose(player.rightArm, row, false, transform, handsOnly) : null,
				articulated,
				handsOnly,
				row.lean(),
				row.twist());
	}

	/**
	 * An owned arm is solved toward its grip by RowingArmLayer; any other arm gets a bone built
	 * from its current pose.
	 */
	private static ArmRigModel.Bone armPose(ModelPart arm, RowingPose row, boolean left, Matrix4f transform, boolean handsOnly) {
		if (row.owns(left)) {
			return RowingArmLayer.solve(arm, row, left, transform, false);
		}
		// The shoulder is the cube's x centre at y = -2 in arm space, rotated by the arm's Z-Y-X
		// rotation and moved to the arm pivot; a cube spanning x -1 to 3 gives local point (1, -2,
		// 0).
		ModelPart.Cube cube = ((ModelPartAccess) arm).rowingCubes().getFirst();
		Quaternionf rotation = new Quaternionf().rotationZYX(arm.zRot, arm.yRot, arm.xRot);
		Vector3f shoulder = rotation.transform(new Vector3f((cube.minX + cube.maxX) / 2.0F, -2.0F, 0.0F))
				.add(arm.x, arm.y, arm.z);
		// A bone that is not owned is visible only outside hands-only mode and only if the source
		// arm is visible.
		return new ArmRigModel.Bone(shoulder, rotation, new Quaternionf(), !handsOnly && arm.visible, false);
	}

	@Override
	public void setupAnim(DrawState state) {
		// Each captured pose is applied by name, so the snapshot decides every copied root child's
		// placement before the torso and arm adjustments.
		state.poses.forEach((name, pose) -> pose.apply(root.getChild(name)));
		TorsoSurface.restore(root.getChild("body"));
		TorsoSurface.apply(root.getChild("body"), state.lean, state.twist);
		if (state.articulated) {
			ModelPart left = root.getChild("left_arm");
			ModelPart right = root.getChild("right_arm");
			// Each rig's forearm is the child named "lower" that ArmRigModel.arm created, and it
			// is driven together with the upper arm from one bone.
			ArmRigModel.apply(left, left.getChild("lower"), state.left, state.firstPerson);
			ArmRigModel.apply(right, right.getChild("lower"), state.right, state.firstPerson);
		}
	}
}
