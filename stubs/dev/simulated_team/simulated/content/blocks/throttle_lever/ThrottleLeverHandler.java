// Stand-in for Simulated's throttle lever hold interaction: the position it was pushed to.
package dev.simulated_team.simulated.content.blocks.throttle_lever;

public class ThrottleLeverHandler {
    public double position;
}
