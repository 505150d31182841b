// Stand-in for Simulated's click interaction callback: only its input record.
package dev.simulated_team.simulated.util.click_interactions;

public interface InteractCallback {
    record Input(boolean mouse, int key, int scanCode) {
        public static Input mouse(int key) {
            return new Input(true, key, 0);
        }
    }
}
