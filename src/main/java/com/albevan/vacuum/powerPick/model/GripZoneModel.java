/*
 * Declares access to one grip zone's settings by its id: the names of its blow-off output, vacuum
 * output and vacuum-level input, plus two configuration checks.
 */
package com.albevan.vacuum.powerPick.model;

public interface GripZoneModel {

    int getId();

    void setBlowoffDigitalOutput(String blowoffOutputName);

    String getBlowoffDigitalOutput();

    void setVacuumDigitalOutput(String vacuumOutputName);

    String getVacuumDigitalOutput();

    void setVacuumLevelAnalogInput(String vacuumLevelInputName);

    String getVacuumLevelAnalogInput();

    boolean isConfigured();

    boolean isVacuumInputConfiguredAndUsed();
}
