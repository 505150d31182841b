// Stand-in for Controllable's controller: the buttons held and stick values that its user sets.
package com.mrcrayfish.controllable.client.input;

import java.util.HashSet;
import java.util.Set;

public class Controller {
    public final Set<Integer> buttons = new HashSet<>();
    public float rightX;
    public float rightY;
    public float leftY;
    public long lastInputTime;

    public boolean isButtonPressed(int button) {
        return buttons.contains(button);
    }

    public float getRThumbStickXValue() {
        return rightX;
    }

    public float getRThumbStickYValue() {
        return rightY;
    }

    public float getLThumbStickYValue() {
        return leftY;
    }

    public void updateInputTime() {
        lastInputTime = System.currentTimeMillis();
    }
}
