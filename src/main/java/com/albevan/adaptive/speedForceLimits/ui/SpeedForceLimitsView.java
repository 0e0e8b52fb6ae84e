/*
 * Display side of the limits screen: it is given the maximum speed and force, and whether the user
 * may edit them.
 */
package com.albevan.adaptive.speedForceLimits.ui;

public interface SpeedForceLimitsView {

    void setPresenter(SpeedForceLimitsPresenter presenter);

    void setMaximumSpeed(double maxSpeed);

    void setMaximumForce(double maxForce);

    void setUserControlEnabled(boolean enabled);

}
