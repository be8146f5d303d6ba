/*
 * Computes paddle grip points and shaft directions for vanilla boats and rafts by applying the
 * paddle rotation and mounting offset, then the given boat matrix.
 */
package io.github.dalravio.seamlessrowing.client;

import io.github.dalravio.seamlessrowing.math.PaddlePose;

import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RaftRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Reproduces the grip-anchored paddle pose rendered by the matching vanilla boat and raft.
 */
public record VanillaPaddleGeometry(boolean raft) implements PaddleGeometry {
    @Override
    public boolean matches(AbstractBoat boat, EntityRenderer<?, ?> renderer) {
        // Needs a minecraft-namespace entity type and the exact renderer class, so renderer
        // subclasses do not match.
        return BuiltInRegistries.ENTITY_TYPE.getKey(boat.getType()).getNamespace().equals("minecraft")
                && renderer.getClass() == (raft ? RaftRenderer.class : BoatRenderer.class);
    }

    @Override
    public Vec3 grip(Matrix4f boat, PaddlePose pose, boolean right) {
        // The right paddle uses π minus yaw, mirroring the left paddle's swing.
        var paddle = new Quaternionf().rotationZYX(0.19634955F, right ? (float) Math.PI - pose.yaw() : pose.yaw(), pose.pitch());
        var point = paddle.transform(new Vector3f(0.0F, 1.0F, -4.0F));
        // The mounting offset differs between raft and boat in y and flips sign in z for each
        // side; the result is divided by 16 before the boat matrix.
        point.add(3.0F, raft ? -4.0F : -5.0F, right ? -9.0F : 9.0F).div(16.0F);
        boat.transformPosition(point);
        return new Vec3(point.x, point.y, point.z);
    }

    @Override
    public Vec3 shaft(Matrix4f boat, PaddlePose pose, boolean right) {
        var paddle = new Quaternionf().rotationZYX(0.19634955F, right ? (float) Math.PI - pose.yaw() : pose.yaw(), pose.pitch());
        var direction = paddle.transform(new Vector3f(0.0F, 0.0F, 1.0F));
        // transformDirection ignores translation, and normalizing removes any scale in the boat
        // matrix.
        boat.transformDirection(direction).normalize();
        return new Vec3(direction.x, direction.y, direction.z);
    }
}
