// Stand-in for Simulated's client: its physics staff handler.
package dev.simulated_team.simulated;

import dev.simulated_team.simulated.content.physics_staff.PhysicsStaffClientHandler;

public class SimulatedClient {
    public static final PhysicsStaffClientHandler PHYSICS_STAFF_CLIENT_HANDLER = new PhysicsStaffClientHandler();
}
