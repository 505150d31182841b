// Stand-in for Simulated's steering wheel hold interaction: the angle it was turned to.
package dev.simulated_team.simulated.content.blocks.steering_wheel;

public class SteeringWheelHandler {
    public double angle;
}
