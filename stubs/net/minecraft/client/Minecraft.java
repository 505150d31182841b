// Stand-in for Minecraft's client: the open screen and the options.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen screen;
    public final Options options = new Options();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
