package com.albevan.adaptive.speedForceLimits.ui;

import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;

/**
 * setView must be called before any event handler, because every handler uses the view.
 */
public class SpeedForceLimitsPresenter {
    private final CommandRanges _ranges;
    private SpeedForceLimitsView _view;

    @Inject
    public SpeedForceLimitsPresenter(CommandRanges ranges) {
        this._ranges = ranges;
    }

    public void setView(SpeedForceLimitsView view) {
        this._view = view;
    }

    //Event handlers/////////////////////////////////////////////////////////////////////
    public void onActivated() {
        // Controls start disabled on activation; only setUserControlEnabled, from the lock, turns
        // them on.
        _view.setUserControlEnabled(false);
        // Only the upper limits are shown in the view.
        _view.setMaximumSpeed(_ranges.getSpeedRange().getHigherLimit());
        _view.setMaximumForce(_ranges.getForceRange().getHigherLimit());
    }

    public void onDeactivated() {
        _view.setUserControlEnabled(false);
    }

    public void onSpeedRangeChange(Range speedRange) {
        _ranges.setSpeedRange(speedRange);
    }

    public void onForceRangeChange(Range forceRange) {
        _ranges.setForceRange(forceRange);
    }

    public void onProgramStop() {
        // A playing program locks the limits (SetAuthenticationUserControlOnProgramStateChange), so
        // they stay disabled until the lock is opened again.
    }

    public void onProgramPlay() {
        _view.setUserControlEnabled(false);
    }

    public void setUserControlEnabled(boolean isEnabled) {
        _view.setUserControlEnabled(isEnabled);
    }
}
