// Stand-in for Simulated's physics staff: the drag under way and the dragged object's distance.
package dev.simulated_team.simulated.content.physics_staff;

public class PhysicsStaffClientHandler {
    public DragSession dragSession;

    public DragSession getDragSession() {
        return dragSession;
    }

    public static class DragSession {
        public double distance = 8.0D;
    }
}
