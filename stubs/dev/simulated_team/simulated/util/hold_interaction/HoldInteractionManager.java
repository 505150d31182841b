// Stand-in for Simulated's hold interaction manager: the hold interaction under way.
package dev.simulated_team.simulated.util.hold_interaction;

public class HoldInteractionManager {
    private static Object active;

    public static Object getActive() {
        return active;
    }

    public static void setActive(Object interaction) {
        active = interaction;
    }
}
