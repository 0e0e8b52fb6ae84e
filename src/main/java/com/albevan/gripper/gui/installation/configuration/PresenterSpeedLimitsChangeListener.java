/*
 * Turns a verified maximum-speed entry into a speed range from zero up to the typed value and
 * hands it to the limits presenter's speed handler; failures are logged and swallowed, so no
 * exception reaches the text field.
 */
package com.albevan.gripper.gui.installation.configuration;

import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsPresenter;
import com.albevan.gui.widgets.TextFieldValidatedListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PresenterSpeedLimitsChangeListener implements TextFieldValidatedListener {
    private final static Logger LOGGER = LoggerFactory.getLogger(PresenterSpeedLimitsChangeListener.class);
    private final static double FORCE_MINIMUM_VALUE = 0.0;

    private final SpeedForceLimitsPresenter _presenter;

    PresenterSpeedLimitsChangeListener(SpeedForceLimitsPresenter presenter) {
        this._presenter = presenter;
    }

    @Override
    public void inputVerified(String text) {
        try {
            // For example, "75" becomes the range 0.0 to 75.0 before it reaches
            // onSpeedRangeChange.
            final Range speedRange = new Range(FORCE_MINIMUM_VALUE, Double.parseDouble(text));
            _presenter.onSpeedRangeChange(speedRange);

        } catch (IllegalArgumentException illegalArgumentException) {
            // This also catches NumberFormatException from parsing, since it is a subclass of
            // IllegalArgumentException.
            LOGGER.error("Speed Range : Minimum value is greater than maximum", illegalArgumentException);
        }
    }
}
