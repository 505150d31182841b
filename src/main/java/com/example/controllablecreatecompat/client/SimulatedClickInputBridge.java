/*
 * Answers whether a physics staff drag is under way and feeds a scroll amount to the staff's
 * distance. Each call looks up the class and member by name, and a failed lookup yields false or
 * does nothing.
 */
package com.example.controllablecreatecompat.client;

// Reaches Simulated's physics staff by reflection, so the mod still runs without Simulated.
public final class SimulatedClickInputBridge {
    private SimulatedClickInputBridge() {
    }

    public static boolean isPhysicsStaffDragActive() {
        try {
            Class<?> clientClass = Class.forName("dev.simulated_team.simulated.SimulatedClient");
            Object handler = clientClass.getField("PHYSICS_STAFF_CLIENT_HANDLER").get(null);
            // A drag counts as active when the handler's getDragSession returns anything other
            // than null.
            return handler.getClass().getMethod("getDragSession").invoke(handler) != null;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    public static void scrollPhysicsStaff(double delta) {
        try {
            Class<?> eventsClass = Class.forName(
                    "dev.simulated_team.simulated.events.SimulatedCommonClientEvents");
            // The delta goes in as the vertical scroll, with zero horizontal.
            eventsClass.getMethod("onMouseScroll", double.class, double.class).invoke(null, 0.0D, delta);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
