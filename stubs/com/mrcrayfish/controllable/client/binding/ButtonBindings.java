// Stand-in for Controllable's default bindings: the triggers use and pick.
package com.mrcrayfish.controllable.client.binding;

public class ButtonBindings {
    public static final ButtonBinding USE_ITEM = new ButtonBinding(12);
    public static final ButtonBinding PICKUP_ITEM = new ButtonBinding(11);
}
