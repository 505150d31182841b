// Stand-in for Controllable's platform services: the client helper keeps the active mouse button and event time.
package com.mrcrayfish.controllable.platform;

import com.mrcrayfish.controllable.platform.services.IClientHelper;

public class ClientServices {
    public static int activeMouseButton = -1;
    public static double lastMouseEventTime;
    public static final IClientHelper CLIENT = new IClientHelper() {
        public void setActiveMouseButton(int button) {
            activeMouseButton = button;
        }

        public void setLastMouseEventTime(double time) {
            lastMouseEventTime = time;
        }
    };
}
