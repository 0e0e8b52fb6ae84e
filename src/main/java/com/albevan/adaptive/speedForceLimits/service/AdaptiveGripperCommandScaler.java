/*
 * Converts gripper command values between percentages and device units in two scaler steps. The
 * range for the quantity is read from CommandRanges on every call. Going out, a percent is first
 * mapped from the 0 to 100 scale into the configured range and then from 0 to 100 onto 0 to 255.
 * Coming back, the same steps run in reverse order.
 */
package com.albevan.adaptive.speedForceLimits.service;

import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.math.Scaler;

public class AdaptiveGripperCommandScaler implements CommandScaler {

    /**
     * Read on each call rather than cached, so a range changed through the same CommandRanges
     * applies to the next conversion.
     */
    private final CommandRanges _commandPercentageRanges;
    private final Scaler _scaler;

    @Inject
    AdaptiveGripperCommandScaler(CommandRanges commandPercentRanges, Scaler scaler) {
        _commandPercentageRanges = commandPercentRanges;
        _scaler = scaler;
    }

    @Override
    public double scalePositionToDeviceUnits(double percentValue) {
        return scaleToDeviceUnits(percentValue, _commandPercentageRanges.getPositionRange());
    }

    @Override
    public double scaleSpeedToDeviceUnits(double percentValue) {
        return scaleToDeviceUnits(percentValue, _commandPercentageRanges.getSpeedRange());
    }

    @Override
    public double scaleForceToDeviceUnits(double percentValue) {
        return scaleToDeviceUnits(percentValue, _commandPercentageRanges.getForceRange());
    }

    @Override
    public double scalePositionFromDeviceUnits(double deviceUnitValue) {
        return scaleFromDeviceUnits(deviceUnitValue, _commandPercentageRanges.getPositionRange());
    }

    @Override
    public double scaleSpeedFromDeviceUnits(double deviceUnitValue) {
        return scaleFromDeviceUnits(deviceUnitValue, _commandPercentageRanges.getSpeedRange());
    }

    @Override
    public double scaleForceFromDeviceUnits(double deviceUnitValue) {
        return scaleFromDeviceUnits(deviceUnitValue, _commandPercentageRanges.getForceRange());
    }

    /**
     * The configured range is the target of the first scale call here and the source of the
     * matching call in scaleFromDeviceUnits, so the two helpers apply the same steps in opposite
     * order.
     */
    private double scaleToDeviceUnits(double percentValue, Range limitingRange) {
        double scaledPercent = _scaler.scale(percentValue, Range.PERCENT_RANGE, limitingRange);
        return _scaler.scale(scaledPercent, Range.PERCENT_RANGE, Range.DEVICE_UNITS_RANGE);
    }

    /**
     * Undoes scaleToDeviceUnits: device units are taken back to percent first, then out of the
     * configured range onto the full percent scale.
     */
    private double scaleFromDeviceUnits(double deviceUnitValue, Range limitingRange) {
        double percentValue = _scaler.scale(deviceUnitValue, Range.DEVICE_UNITS_RANGE, Range.PERCENT_RANGE);
        return _scaler.scale(percentValue, limitingRange, Range.PERCENT_RANGE);
    }
}
