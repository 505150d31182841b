// Stand-in for Simulated's client input events: mouse moves, clicks and scrolls reach the hold and the staff.
package dev.simulated_team.simulated.events;

import dev.simulated_team.simulated.SimulatedClient;
import dev.simulated_team.simulated.content.blocks.steering_wheel.SteeringWheelHandler;
import dev.simulated_team.simulated.content.blocks.throttle_lever.ThrottleLeverHandler;
import dev.simulated_team.simulated.util.click_interactions.InteractCallback;
import dev.simulated_team.simulated.util.hold_interaction.HoldInteractionManager;

public class SimulatedCommonClientEvents {
    public static void onMouseMove(double yaw, double pitch) {
        Object active = HoldInteractionManager.getActive();
        if (active instanceof SteeringWheelHandler wheel) {
            wheel.angle += yaw;
        } else if (active instanceof ThrottleLeverHandler lever) {
            lever.position += pitch;
        }
    }

    public static void onBeforeMouseInput(InteractCallback.Input input, int modifiers, int action) {
        if (action == 0 && input.mouse() && input.key() == 1) {
            HoldInteractionManager.setActive(null);
        }
    }

    public static void onMouseScroll(double deltaX, double deltaY) {
        var drag = SimulatedClient.PHYSICS_STAFF_CLIENT_HANDLER.getDragSession();
        if (drag != null) {
            drag.distance = Math.max(2.0D, Math.min(128.0D, drag.distance + deltaY));
        }
    }
}
