// Stand-in for Controllable's virtual cursor: a position on the screen.
package com.mrcrayfish.controllable.client;

public final class VirtualCursor {
    public boolean enabled = true;
    private int x;
    private int y;

    public boolean isEnabled() {
        return enabled;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void jumpCursorTo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
