// Stand-in for Create's value settings screen: a right press picks, the right release confirms and closes it.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ValueSettingsScreen extends Screen {
    public String state = "open";

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        if (button == 1) {
            state = "picking";
        }
        return button == 1;
    }

    @Override
    public boolean mouseReleased(double x, double y, int button) {
        if (button != 1 || !state.equals("picking")) {
            return false;
        }
        state = "confirmed";
        if (Minecraft.getInstance().screen == this) {
            Minecraft.getInstance().screen = null;
        }
        return true;
    }
}
