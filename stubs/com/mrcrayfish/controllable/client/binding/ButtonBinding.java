// Stand-in for Controllable's button binding: the controller button it is bound to.
package com.mrcrayfish.controllable.client.binding;

public class ButtonBinding {
    private final int button;

    public ButtonBinding(int button) {
        this.button = button;
    }

    public int getButton() {
        return button;
    }
}
