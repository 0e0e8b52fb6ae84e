/*
 * Reads a voltage from a named analog input and maps it linearly onto a vacuum percentage. 1 V
 * gives 0 % and 5 V gives 100 %, and any result outside that range is clamped.
 */
package com.albevan.vacuum.powerPick.service;

import com.google.inject.Inject;
import com.albevan.robot.core.io.AnalogInputService;
import com.albevan.robot.core.io.InputServiceException;

public class PowerPickVacuumLevelReader {

    private static final double MIN_ANALOG_VOLTAGE_VALUE = 1.0;
    private static final double MAX_ANALOG_VOLTAGE_VALUE = 5.0;
    private static final double MAX_PERCENT = 100;
    private static final double MIN_PERCENT = 0;

    private final AnalogInputService _inputService;

    @Inject
    public PowerPickVacuumLevelReader(AnalogInputService inputService) {
        _inputService = inputService;
    }

    public double getVacuumLevelInPercent(String analogInput) throws InputServiceException {
        double inputVoltageValue = _inputService.getInputValue(analogInput);
        return convertVoltageToPercent(inputVoltageValue);
    }

    /**
     * Example: 3 V gives (3 − 1) × 100 / 4 = 50 %; 0.5 V gives −12.5, which is clamped to 0.
     */
    private double convertVoltageToPercent(double volt) {
        double voltNormal = volt - MIN_ANALOG_VOLTAGE_VALUE;
        double maxVolt = MAX_ANALOG_VOLTAGE_VALUE - MIN_ANALOG_VOLTAGE_VALUE;
        double percent = voltNormal * MAX_PERCENT / maxVolt;
        return clampResultWithinRange(percent);
    }

    private static double clampResultWithinRange(double percent) {
        // A NaN reading passes through unchanged, because Math.max and Math.min return NaN when
        // either argument is NaN.
        return Math.min(MAX_PERCENT, Math.max(MIN_PERCENT, percent));
    }
}
