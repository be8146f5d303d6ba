// Stand-in for Minecraft's entity: position, rotation, passengers and vehicle, ticked by the level.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    public double x, y, z, xo, yo, zo;
    public float yRot, yRotO, xRot, xRotO;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(EntityType<?> type) {
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void moveTo(double x, double y, double z, float yRot) {
        this.x = xo = x;
        this.y = yo = y;
        this.z = zo = z;
        this.yRot = yRotO = yRot;
    }

    public Vec3 getPosition(float partial) {
        return new Vec3(Mth.lerp(partial, xo, x), Mth.lerp(partial, yo, y), Mth.lerp(partial, zo, z));
    }

    public float getYRot(float partial) {
        return Mth.lerp(partial, yRotO, yRot);
    }

    public float getXRot(float partial) {
        return Mth.lerp(partial, xRotO, xRot);
    }

    /**
     * These four checks give fixed answers here, while Minecraft's entity works out whether it is
     * alive, a spectator, invisible or under water from its state.
     */
    public boolean isAlive() {
        return true;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInvisible() {
        return false;
    }

    public boolean isUnderWater() {
        return false;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    public LivingEntity getControllingPassenger() {
        return null;
    }

    /**
     * There are no checks and no result here, while Minecraft's startRiding returns false when the
     * ride is refused, as for a full vehicle or a riding loop.
     */
    public void startRiding(Entity vehicle) {
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        xo = x;
        yo = y;
        zo = z;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    /** Places a passenger on its seat; the base keeps it at the vehicle's position. */
    protected void positionRider(Entity passenger) {
        passenger.x = x;
        passenger.y = y;
        passenger.z = z;
    }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public void rideTick() {
        tick();
        vehicle.positionRider(this);
    }
}
