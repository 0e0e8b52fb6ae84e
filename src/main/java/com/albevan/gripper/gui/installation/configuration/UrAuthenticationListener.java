/*
 * Maps the authentication lock state onto the limits presenter: unlocking enables user control of
 * the speed and force limits, and locking disables it.
 */
package com.albevan.gripper.gui.installation.configuration;

import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsPresenter;
import com.albevan.auth.service.AuthenticationListener;

public class UrAuthenticationListener implements AuthenticationListener {
    /**
     * Set once in the constructor and used by both callbacks.
     */
    private SpeedForceLimitsPresenter _speedForceLimitsPresenter;

    public UrAuthenticationListener(final SpeedForceLimitsPresenter speedForceLimitsPresenter) {
        _speedForceLimitsPresenter = speedForceLimitsPresenter;
    }

    @Override
    public void onUnlock() {
        _speedForceLimitsPresenter.setUserControlEnabled(true);
    }

    @Override
    public void onLock() {
        _speedForceLimitsPresenter.setUserControlEnabled(false);
    }
}
