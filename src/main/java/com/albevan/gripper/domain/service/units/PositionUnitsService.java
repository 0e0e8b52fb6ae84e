/*
 * Decides which position unit the user sees and converts values to and from percent for the
 * gripper command held in the current id set. Millimeters or inches apply only when exactly one
 * gripper id is set, the robot unit type matches and that gripper's calibration is defined;
 * otherwise everything falls back to percent. Symbols, open and closed texts, range providers and
 * conversions all branch on the same checks, so setGripperIds should be called before them.
 * Calibration models come from the installation data service on each call, and the shared
 * converter reads from that same service.
 */
package com.albevan.gripper.domain.service.units;

import com.google.inject.Inject;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;

import java.util.Set;

public class PositionUnitsService
{
    private final PositionUnitsConverter _positionUnitsConverter;

    private final UnitType _unitType;

    private final InstallationDataModelService _installationDataModelService;

    /**
     * Ids of the grippers the current command targets; null until set, and read on every unit
     * check.
     */
    private Set<Integer> _gripperIds;

    @Inject
    public PositionUnitsService(final UnitType unitType, final InstallationDataModelService installationDataModelService) {
        _unitType = unitType;
        _installationDataModelService = installationDataModelService;
        // The converter shares this service's data service, so both read the same calibration
        // storage.
        _positionUnitsConverter = new PositionUnitsConverter(_installationDataModelService);
    }

    public void setGripperIds(final Set<Integer> gripperIds) {
        _gripperIds = gripperIds;
    }

    /*
     * Units - Symbols
     */
    public String getUserUnitsSymbol() {
        if (isUnitsMillimeters()) {
            // Symbol constants come from the calibration model class, not from the unit providers
            // below.
            return GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL;
        }
        else if (isUnitsInches()) {
            return GripperCalibrationModel.DEFAULT_INCHES_SYMBOL;
        }
        // The percent fallback also covers multiple grippers, no ids and undefined calibration.
        return "%";
    }

    /*
     * Units - Texts
     */
    public String getUserUnitsOpenedText() {
        if (isUnitsMillimeters()) {
            return getCommandCalibrationModel().getOpenTextInMillimeters();
        }
        else if (isUnitsInches()) {
            return getCommandCalibrationModel().getOpenTextInInches();
        }
        // Falls back to the default model's texts when no id is set.
        return getCommandCalibrationModel().getOpenTextInPercent();
    }

    public String getUserUnitsClosedText() {
        if (isUnitsMillimeters()) {
            return getCommandCalibrationModel().getClosedTextInMillimeters();
        }
        else if (isUnitsInches()) {
            return getCommandCalibrationModel().getClosedTextInInches();
        }
        return getCommandCalibrationModel().getClosedTextInPercent();
    }

    public String getUserUnitsOpenedTextWithSpace() {
        if (isUnitsMillimeters()) {
            return getCommandCalibrationModel().getOpenTextInMillimetersWithSpace();
        }
        else if (isUnitsInches()) {
            return getCommandCalibrationModel().getOpenTextInInchesWithSpace();
        }
        // In percent mode the same text as getUserUnitsOpenedText is returned.
        return getCommandCalibrationModel().getOpenTextInPercent();
    }

    public String getUserUnitsClosedTextWithSpace() {
        if (isUnitsMillimeters()) {
            return getCommandCalibrationModel().getClosedTextInMillimetersWithSpace();
        }
        else if (isUnitsInches()) {
            return getCommandCalibrationModel().getClosedTextInInchesWithSpace();
        }
        return getCommandCalibrationModel().getClosedTextInPercent();
    }

    /*
     * Units - Unit providers
     */
    public UnitProvider getUnitProvider() {
        if (isUnitsMillimeters()) {
            return getUnitProviderMillimeters();
        }
        else if (isUnitsInches()) {
            return getUnitProviderInches();
        }
        return getUnitProviderPercentage();
    }

    public UnitProvider getUnitProviderPercentage() {
        // Builds a new provider on each call, so changes to one returned instance do not affect
        // later calls.
        return new UnitProvider(0.0, 100.0, "%");
    }

    public UnitProvider getUnitProviderMillimeters() {
        // Minimum is the closed value and maximum the open value from the command's calibration.
        return new UnitProvider(getCommandCalibrationModel().getClosedValueInMillimeters(),
                getCommandCalibrationModel().getOpenValueInMillimeters(),
                GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL);
    }

    public UnitProvider getUnitProviderInches() {
        return new UnitProvider(getCommandCalibrationModel().getClosedValueInInches(),
                getCommandCalibrationModel().getOpenValueInInches(),
                GripperCalibrationModel.DEFAULT_INCHES_SYMBOL);
    }

    /*
     * Units - Converters
     */
    public PositionUnitsConverter getPositionUnitsConverter() {
        return _positionUnitsConverter;
    }

    /*
     * Units - Value convertors
     */
    public double convertPercentToUserUnits(final double valueInPercent) {
        if (isUnitsMillimeters()) {
            // Reached only when isUnitsMillimeters holds, so the set has exactly one id.
            int gripperId = getSingleGripperCommandId();

            final GripperCalibrationModel calibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

            // Exact matches on the calibrated endpoints return the stored values directly,
            // skipping the line and the clamp.
            if (valueInPercent == calibrationModel.getClosedValueInPercent()) {
                return calibrationModel.getClosedValueInMillimeters();
            }
            else if (valueInPercent == calibrationModel.getOpenValueInPercent()) {
                return calibrationModel.getOpenValueInMillimeters();
            }
            return _positionUnitsConverter.convertPercentToMillimeters(gripperId, valueInPercent);
        }
        else if (isUnitsInches()) {
            int gripperId = getSingleGripperCommandId();

            final GripperCalibrationModel calibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

            if (valueInPercent == calibrationModel.getClosedValueInPercent()) {
                return calibrationModel.getClosedValueInInches();
            }
            else if (valueInPercent == calibrationModel.getOpenValueInPercent()) {
                return calibrationModel.getOpenValueInInches();
            }
            // The inch path also rounds to two decimals inside the converter.
            return _positionUnitsConverter.convertPercentToInches(gripperId, valueInPercent);
        }
        // Percent mode passes the value through unchanged.
        return valueInPercent;
    }

    public double convertUserUnitsToPercent(final double valueInUserUnits) {
        if (isUnitsMillimeters()) {
            int gripperId = getSingleGripperCommandId();

            final GripperCalibrationModel calibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

            // An exact closed value returns 100 and an exact open value 0, without consulting the
            // percent calibration.
            if (valueInUserUnits == calibrationModel.getClosedValueInMillimeters()) {
                return 100;
            }
            else if (valueInUserUnits == calibrationModel.getOpenValueInMillimeters()) {
                return 0;
            }
            return _positionUnitsConverter.convertMillimetersToPercent(gripperId, valueInUserUnits);
        }
        else if (isUnitsInches()) {
            int gripperId = getSingleGripperCommandId();

            final GripperCalibrationModel calibrationModel = _installationDataModelService.getCalibrationStorage().getModel(gripperId);

            if (valueInUserUnits == calibrationModel.getClosedValueInInches()) {
                return 100;
            }
            else if (valueInUserUnits == calibrationModel.getOpenValueInInches()) {
                return 0;
            }
            // Inches are turned into millimeters before mapping to percent
            return _positionUnitsConverter.convertMillimetersToPercent(gripperId,valueInUserUnits * 25.4);
        }
        return valueInUserUnits;
    }

    /*
     * Units - Helpers
     */
    public boolean isUnitsPercent() {
        // True whenever neither the metric nor the imperial conditions hold, including when the
        // unit type reports neither.
        return !isUnitsMillimeters() && !isUnitsInches();
    }

    public boolean isUnitsMillimeters() {
        // Order matters: the initialized check short-circuits before isCalibrationDefined, which
        // would otherwise read from a null id set.
        return ( isGripperCommandInitialized() &&
                 isSingleGripperCommand() &&
                 isPolyScopeUnitTypeMetric() &&
                 isCalibrationDefined()
        );
    }

    public boolean isUnitsInches() {
        return ( isGripperCommandInitialized() &&
                 isSingleGripperCommand() &&
                 isPolyScopeUnitTypeImperial() &&
                 isCalibrationDefined()
        );
    }

    /*
     * Units - Checkers
     */
    public boolean isPolyScopeUnitTypeMetric() {
        return _unitType.isMetric();
    }

    public boolean isPolyScopeUnitTypeImperial() {
        return _unitType.isImperial();
    }

    /**
     * Checks any gripper by id, independent of the current id set.
     */
    public boolean isGripperCalibrationDefined(final int gripperId) {
        return _installationDataModelService.getCalibrationStorage().getModel(gripperId).isCalibrationDefined();
    }

    /*
     * Units - Private helpers
     */
    private boolean isGripperCommandInitialized() {
        // At least one id must be present for any non-percent unit.
        return _gripperIds != null && _gripperIds.size() >= 1;
    }

    private boolean isSingleGripperCommand() {
        // A null set counts as single; callers guard against null first through
        // isGripperCommandInitialized.
        if (_gripperIds == null) {
            return true;
        }
        return _gripperIds.size() == 1;
    }

    private boolean isCalibrationDefined() {
        if (isSingleGripperCommand()) {
            int gripperId = getSingleGripperCommandId();
            return _installationDataModelService.getCalibrationStorage().getModel(gripperId).isCalibrationDefined();
        }
        // Several grippers never count as calibrated here, which keeps them in percent.
        return false;
    }

    private GripperCalibrationModel getCommandCalibrationModel() {
        if (isGripperCommandInitialized()) {
            // With more than one id this takes whichever id the set's iterator yields first.
            int gripperId = getSingleGripperCommandId();
            return _installationDataModelService.getCalibrationStorage().getModel(gripperId);
        }
        // A fresh default model supplies texts and limits when no gripper is set.
        return new GripperCalibrationModel();
    }

    /**
     * Every caller checks the set first, since an empty set would throw NoSuchElementException and
     * a null one NullPointerException.
     */
    private int getSingleGripperCommandId() {
        return _gripperIds.iterator().next();
    }
}
