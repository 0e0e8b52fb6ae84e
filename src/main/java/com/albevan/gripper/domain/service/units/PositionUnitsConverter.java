/*
 * Converts gripper positions between percent and millimeters or inches by linear mapping through
 * each gripper's open and closed calibration points, read from the installation data service on
 * every call. Absolute conversions clamp their result to the calibrated range. Gap conversions
 * scale a distance by the slope's magnitude only and are not clamped. The data service can be
 * swapped after construction, and later calls use the new one.
 */
package com.albevan.gripper.domain.service.units;

import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;

public class PositionUnitsConverter
{
    private InstallationDataModelService _installationDataModelService;

    public PositionUnitsConverter(final InstallationDataModelService installationDataModelService) {
        _installationDataModelService = installationDataModelService;
    }

    /**
     * Replaces the service used to look up calibration models; takes effect on the next conversion
     * call.
     */
    public void setInstallationDataModelService(final InstallationDataModelService installationDataModelService) {
        _installationDataModelService = installationDataModelService;
    }

    /*
     * Converters - From percent relative value to millimeters or inches absolute value
     */
    public double convertPercentToMillimeters(final int gripperId, final double valueInPercent) {
        // The model is fetched per call, so a calibration change is picked up without rebuilding
        // the converter.
        final GripperCalibrationModel gripperCalibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

        // For example, with open at 0% = 85 mm and closed at 100% = 0 mm, the slope is -0.85 and
        // 40% maps to -0.85 × (40 − 100) + 0 = 51 mm.
        double valueInMillimeters = convertUnits(valueInPercent,
                gripperCalibrationModel.getOpenValueInPercent(),
                gripperCalibrationModel.getClosedValueInPercent(),
                gripperCalibrationModel.getOpenValueInMillimeters(),
                gripperCalibrationModel.getClosedValueInMillimeters());

        // Clamps to the range from the closed millimeter value up to the open one.
        return validateValueBetweenMinimumAndMaximum(valueInMillimeters,
                gripperCalibrationModel.getClosedValueInMillimeters(),
                gripperCalibrationModel.getOpenValueInMillimeters());
    }

    public double convertPercentGapToMillimeters(final int gripperId, final double valueInPercent) {
        final GripperCalibrationModel gripperCalibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

        // With the same calibration, a 10% gap becomes |-0.85| × 10 = 8.5 mm, whichever direction
        // the gripper opens.
        double valueInMillimeters = convertUnitsTolerance(valueInPercent,
                gripperCalibrationModel.getOpenValueInPercent(),
                gripperCalibrationModel.getClosedValueInPercent(),
                gripperCalibrationModel.getOpenValueInMillimeters(),
                gripperCalibrationModel.getClosedValueInMillimeters());

        return valueInMillimeters;
    }

    public double convertPercentToInches(final int gripperId, final double valueInPercent) {
        final GripperCalibrationModel gripperCalibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

        double valueInInches = convertUnits(valueInPercent,
                gripperCalibrationModel.getOpenValueInPercent(),
                gripperCalibrationModel.getClosedValueInPercent(),
                gripperCalibrationModel.getOpenValueInInches(),
                gripperCalibrationModel.getClosedValueInInches());

        // Rounds to two decimals before clamping, so 2.3456 becomes 2.35.
        valueInInches = Math.round(valueInInches * 100.0) / 100.0;

        return validateValueBetweenMinimumAndMaximum(valueInInches,
                gripperCalibrationModel.getClosedValueInInches(),
                gripperCalibrationModel.getOpenValueInInches());
    }

    /*
     * Converters - From millimeters or inches absolute value to percent relative value
     */
    public double convertMillimetersToPercent(final int gripperId, final double valueInUserUnits) {
        final GripperCalibrationModel gripperCalibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

        double valueInPercent = convertUnits(valueInUserUnits,
                gripperCalibrationModel.getOpenValueInMillimeters(),
                gripperCalibrationModel.getClosedValueInMillimeters(),
                gripperCalibrationModel.getOpenValueInPercent(),
                gripperCalibrationModel.getClosedValueInPercent());

        // Here the minimum is the open percent and the maximum the closed percent, the reverse
        // order of the position clamps above.
        return validateValueBetweenMinimumAndMaximum(valueInPercent,
                gripperCalibrationModel.getOpenValueInPercent(),
                gripperCalibrationModel.getClosedValueInPercent());
    }

    public double convertMillimetersGapToPercent(final int gripperId, final double valueInUserUnits) {
        final GripperCalibrationModel gripperCalibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

        // Unlike the absolute conversion, the result is neither offset by the closed point nor
        // clamped.
        double valueInPercent = convertUnitsTolerance(valueInUserUnits,
                gripperCalibrationModel.getOpenValueInMillimeters(),
                gripperCalibrationModel.getClosedValueInMillimeters(),
                gripperCalibrationModel.getOpenValueInPercent(),
                gripperCalibrationModel.getClosedValueInPercent());

        return valueInPercent;
    }

    // Linear mapping through the closed and open calibration points
    private double convertUnits(final double value,
                                final double openValueInput, final double closedValueInput,
                                final double openValueOutput, final double closedValueOutput) {
        double slope = calculateSlope(openValueInput, closedValueInput, openValueOutput, closedValueOutput);
        // Starts from the closed point and moves along the line, so an input equal to the closed
        // input yields exactly the closed output.
        return slope * (value - closedValueInput) + closedValueOutput;
    }

    // A gap is a relative distance, so only the magnitude of the slope applies
    private double convertUnitsTolerance(final double value,
                                         final double openValueInput, final double closedValueInput,
                                         final double openValueOutput, final double closedValueOutput) {
        double slope = calculateSlope(openValueInput, closedValueInput, openValueOutput, closedValueOutput);
        return Math.abs(slope) * value;
    }

    private double calculateSlope(final double x1, final double x2,
                                  final double y1, final double y2) {
        // Equal input points give a zero divisor; in double arithmetic this yields an infinite or
        // NaN slope rather than an exception.
        return (y2-y1) / (x2-x1);
    }

    private double validateValueBetweenMinimumAndMaximum(final double value, final double minimum, final double maximum) {
        // Returns the nearest bound when the value lies outside; NaN fails both comparisons and
        // passes through unchanged.
        if (value < minimum) {
            return minimum;
        }
        else if (value > maximum) {
            return maximum;
        }
        return value;
    }
}
