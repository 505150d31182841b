// Stand-in for Minecraft's key mapping: keeps its down state.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }
}
