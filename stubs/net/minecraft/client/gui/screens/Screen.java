// Stand-in for Minecraft's screen: its mouse handlers do nothing unless a screen overrides them.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    /**
     * Minecraft's screen passes a click on to its child widgets. This stub handles none of them
     * and always returns false.
     */
    public boolean mouseClicked(double x, double y, int button) {
        return false;
    }

    public boolean mouseReleased(double x, double y, int button) {
        return false;
    }

    public void mouseMoved(double x, double y) {
    }
}
