// Stand-in for Controllable's client helper service.
package com.mrcrayfish.controllable.platform.services;

public interface IClientHelper {
    void setActiveMouseButton(int button);

    void setLastMouseEventTime(double time);
}
