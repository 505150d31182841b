// Stand-in for Controllable's mouse hooks: hands each mouse event to the screen at the virtual cursor.
package com.mrcrayfish.controllable.client.util;

import com.mrcrayfish.controllable.Controllable;

import net.minecraft.client.gui.screens.Screen;

public class MouseHooks {
    public static void invokeMouseMoved(Screen screen, double cursorX, double cursorY, double deltaX, double deltaY) {
        screen.mouseMoved(cursorX, cursorY);
    }

    public static void invokeMouseClick(Screen screen, int button) {
        screen.mouseClicked(Controllable.getCursor().getX(), Controllable.getCursor().getY(), button);
    }

    public static void invokeMouseReleased(Screen screen, int button) {
        screen.mouseReleased(Controllable.getCursor().getX(), Controllable.getCursor().getY(), button);
    }
}
