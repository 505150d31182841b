// Stand-in for Create's value box handler: counts the use key's hold, then opens the value settings screen.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.client.Minecraft;

public class ValueSettingsClient {
    private static final int OPEN_AFTER_TICKS = 4;
    public int interactHeldTicks = -1;

    public void tick() {
        if (interactHeldTicks < 0) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (!minecraft.options.keyUse.isDown()) {
            interactHeldTicks = -1;
        } else if (++interactHeldTicks >= OPEN_AFTER_TICKS) {
            interactHeldTicks = -1;
            minecraft.screen = new ValueSettingsScreen();
        }
    }
}
