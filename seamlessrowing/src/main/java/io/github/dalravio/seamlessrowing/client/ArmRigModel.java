/*
 * Builds a two-arm model from a player model's arm and sleeve parts and poses it each frame from
 * Bone data. Each drawable piece is a TexturedSurface registered in SURFACES under its ModelPart.
 * apply can then find a mesh by its part and bend it with an ArmSurface built from the lower-arm
 * rotation. setupAnim runs apply for both sides, and first-person mode swaps the whole arm and
 * sleeve for the distal pieces.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.math.ArmSurface;
import io.github.dalravio.seamlessrowing.mixin.ModelPartAccess;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.rendertype.RenderTypes;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ArmRigModel extends Model<ArmRigModel.DrawState>
{
	/**
	 * The compact constructor and accessors copy the JOML objects, so a Bone can't be changed
	 * through shared vectors; apply reads the fields directly.
	 */
	public record Bone(Vector3f shoulder, Quaternionf upper, Quaternionf lower, boolean visible, boolean sleeve)
	{
		public Bone
		{
			shoulder = new Vector3f(shoulder);
			upper = new Quaternionf(upper);
			lower = new Quaternionf(lower);
		}

		public Vector3f shoulder() {return new Vector3f(shoulder);}
		public Quaternionf upper() {return new Quaternionf(upper);}
		public Quaternionf lower() {return new Quaternionf(lower);}
	}

	public record DrawState(Bone left, Bone right, boolean firstPerson) {}

	/**
	 * Weak keys let entries drop once their parts become unreachable; only parts made by arm and
	 * surface are registered.
	 */
	private static final Map<ModelPart, TexturedSurface> SURFACES = new WeakHashMap<>();

	/**
	 * Runs after the superclass constructor has stored root, which root(model) built with these
	 * child names.
	 */
	private final ModelPart left = root.getChild("left"), right = root.getChild("right");
	private final ModelPart leftLower = left.getChild("lower"), rightLower = right.getChild("lower");

	public ArmRigModel(PlayerModel model)
	{
		super(root(model), RenderTypes::entityCutout);
	}

	private static ModelPart root(PlayerModel model)
	{
		return new ModelPart(List.of(), Map.of(
				"left", arm(model.leftArm, model.leftSleeve),
				"right", arm(model.rightArm, model.rightSleeve)));
	}

	public static ModelPart arm(ModelPart source, ModelPart sleeve)
	{
		ModelPart.Cube cube = ((ModelPartAccess) (Object) source).rowingCubes().getFirst();
		float center = (cube.minX + cube.maxX) * .5f;
		ModelPart upperSleeve = surface(sleeve, center, Float.NEGATIVE_INFINITY);
		ModelPart lower = new ModelPart(List.of(), Map.of());
		// The elbow pivot sits 6 units along y from the upper part's origin.
		lower.setPos(0, 6, 0);
		ModelPart distal = surface(source, center, 2);
		ModelPart distalSleeve = surface(sleeve, center, 2);
		TexturedSurface mesh = new TexturedSurface(source, center, 2f, .5f, Float.NEGATIVE_INFINITY);
		ModelPart upper = new ModelPart(mesh.cubes(), Map.of("lower", lower, "sleeve", upperSleeve, "distal", distal, "distal_sleeve", distalSleeve));
		SURFACES.put(upper, mesh);
		return upper;
	}

	private static ModelPart surface(ModelPart source, float center, float cutoff)
	{
		TexturedSurface mesh = new TexturedSurface(source, center, 2, .5f, cutoff);
		ModelPart part = new ModelPart(mesh.cubes(), Map.of());
		SURFACES.put(part, mesh);
		return part;
	}

	@Override
	public void setupAnim(DrawState state)
	{
		apply(left, leftLower, state.left, state.firstPerson);
		apply(right, rightLower, state.right, state.firstPerson);
	}

	public static void apply(ModelPart upper, ModelPart lower, Bone bone, boolean firstPerson)
	{
		upper.visible = bone.visible;
		upper.setPos(bone.shoulder.x, bone.shoulder.y, bone.shoulder.z);
		rotate(upper, bone.upper);
		rotate(lower, bone.lower);
		if (bone.visible)
		{
			ArmSurface warp = new ArmSurface(bone.lower);
			// Only visible arms are deformed: in first person the distal mesh is bent, otherwise
			// the whole-arm mesh registered under upper.
			SURFACES.get(firstPerson ? upper.getChild("distal") : upper).deform(warp::point);
			if (bone.sleeve) SURFACES.get(upper.getChild(firstPerson ? "distal_sleeve" : "sleeve")).deform(warp::point);
		}
		// In first person upper's own mesh is skipped and the distal children are shown; the full
		// sleeve shows only in third person with the sleeve enabled.
		upper.skipDraw = firstPerson;
		upper.getChild("distal").visible = firstPerson;
		upper.getChild("distal_sleeve").visible = firstPerson && bone.sleeve;
		upper.getChild("sleeve").visible = bone.sleeve && !firstPerson;
	}

	private static void rotate(ModelPart part, Quaternionf q)
	{
		// A ZYX decomposition matches how solve rebuilds a part's rotation with rotationZYX, so
		// the angles round-trip.
		Vector3f angles = q.getEulerAnglesZYX(new Vector3f());
		part.setRotation(angles.x, angles.y, angles.z);
	}
}
