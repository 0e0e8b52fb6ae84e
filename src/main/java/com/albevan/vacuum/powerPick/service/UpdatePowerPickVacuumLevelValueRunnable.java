/*
 * Reads each grip zone's vacuum level input and passes the percentage to the presenter, tagged
 * with that zone's id. The zone list comes from the constructor; the factory has already removed
 * zones whose input is "None" or empty. A read failure is logged and rethrown as
 * IllegalArgumentException. That ends the current pass, so zones later in the list are not updated
 * on that run.
 */
package com.albevan.vacuum.powerPick.service;

import com.albevan.robot.core.io.InputServiceException;
import com.albevan.robot.core.io.UpdateAnalogInputValueRunnable;
import com.albevan.vacuum.powerPick.gui.PowerPickPresenter;
import com.albevan.vacuum.powerPick.model.GripZoneModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdatePowerPickVacuumLevelValueRunnable implements UpdateAnalogInputValueRunnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdatePowerPickVacuumLevelValueRunnable.class);

    /**
     * Stored as passed, not copied; the runnable reads it again on every run.
     */
    private final List<GripZoneModel> _gripZones;
    private final PowerPickVacuumLevelReader _powerPickVacuumLevelReader;
    private final PowerPickPresenter _powerPickPresenter;

    public UpdatePowerPickVacuumLevelValueRunnable(PowerPickPresenter powerPickPresenter,
                                                   List<GripZoneModel> gripZones,
                                                   PowerPickVacuumLevelReader powerPickVacuumLevelReader) {
        _powerPickPresenter = powerPickPresenter;
        _gripZones = gripZones;
        _powerPickVacuumLevelReader = powerPickVacuumLevelReader;
    }

    @Override
    public void run() {
        // Zones are read one at a time, in list order, each with its own input query.
        for (GripZoneModel gripZone : _gripZones){
            String analogInput = gripZone.getVacuumLevelAnalogInput();
            updateVacuumLevelValue(gripZone, analogInput);
        }
    }

    private void updateVacuumLevelValue(GripZoneModel gripZone, String analogInput) {
        try {
            double vacuumValue = _powerPickVacuumLevelReader.getVacuumLevelInPercent(analogInput);
            _powerPickPresenter.updateVacuumLevelValue(vacuumValue, gripZone.getId());
        } catch (InputServiceException exception) {
            LOGGER.error(exception.getMessage(), exception);
            // Only the message is carried over, without the original as cause; the full exception
            // was logged just above.
            throw new IllegalArgumentException(exception.getMessage());
        }
    }
}
