// Stand-in for Minecraft's boat base: paddles that advance while active, a driver seat.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractBoat extends Entity {
    private static final float PADDLE_STEP = (float) (Math.PI / 8);
    /** How far the seated rider's feet sit below the boat's origin. */
    private static final double SEAT = -0.45;
    private final boolean[] paddleState = new boolean[2];
    private final float[] paddlePositions = new float[2];

    protected AbstractBoat(EntityType<?> type) {
        super(type);
    }

    public void setPaddleState(boolean left, boolean right) {
        paddleState[0] = left;
        paddleState[1] = right;
    }

    public boolean getPaddleState(int side) {
        return paddleState[side];
    }

    public float getRowingTime(int side, float partial) {
        return paddleState[side] ? Mth.lerp(partial, paddlePositions[side] - PADDLE_STEP, paddlePositions[side]) : 0.0F;
    }

    /** Nothing hurts a boat here: no wobble. */
    public int getHurtTime() {
        return 0;
    }

    public float getDamage() {
        return 0.0F;
    }

    /**
     * Always 1 in this stub, while Minecraft flips the sign on each hit.
     */
    public int getHurtDir() {
        return 1;
    }

    public float getBubbleAngle(float partial) {
        return 0.0F;
    }

    @Override
    public LivingEntity getControllingPassenger() {
        return getPassengers().isEmpty() || !(getPassengers().getFirst() instanceof LivingEntity driver) ? null : driver;
    }

    @Override
    protected void positionRider(Entity passenger) {
        passenger.x = x;
        passenger.y = y + SEAT;
        passenger.z = z;
    }

    @Override
    public void tick() {
        super.tick();
        for (int side = 0; side < 2; side++) paddlePositions[side] = paddleState[side] ? paddlePositions[side] + PADDLE_STEP : 0.0F;
    }
}
