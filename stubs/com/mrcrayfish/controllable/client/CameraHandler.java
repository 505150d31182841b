// Stand-in for Controllable's camera handler: keeps the turn that the right stick queued until the game applies it.
package com.mrcrayfish.controllable.client;

public class CameraHandler {
    private static CameraHandler instance = new CameraHandler();
    private float yawDelta;
    private float pitchDelta;

    public static void queueTurn(float yaw, float pitch) {
        instance.yawDelta = yaw;
        instance.pitchDelta = pitch;
    }

    public static float[] applyTurn() {
        float[] turn = {instance.yawDelta, instance.pitchDelta};
        queueTurn(0.0F, 0.0F);
        return turn;
    }
}
