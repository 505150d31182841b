// Stand-in for Controllable's entry point: the connected controller and the virtual cursor.
package com.mrcrayfish.controllable;

import com.mrcrayfish.controllable.client.VirtualCursor;
import com.mrcrayfish.controllable.client.input.Controller;

public class Controllable {
    public static Controller controller;
    private static final VirtualCursor CURSOR = new VirtualCursor();

    public static Controller getController() {
        return controller;
    }

    public static VirtualCursor getCursor() {
        return CURSOR;
    }
}
