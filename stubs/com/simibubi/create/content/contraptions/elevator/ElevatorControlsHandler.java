// Stand-in for Create's elevator controls: while looked at, a scroll moves the selected floor.
package com.simibubi.create.content.contraptions.elevator;

public class ElevatorControlsHandler {
    public static boolean lookingAtControls;
    public static int floor;

    public static boolean onScroll(double delta) {
        if (!lookingAtControls) {
            return false;
        }
        floor += (int) Math.signum(delta);
        return true;
    }
}
