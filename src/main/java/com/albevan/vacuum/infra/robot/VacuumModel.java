/*
 * Contract for one vacuum program node's settings: the grip and release actions and modes,
 * pressure setpoints, minimum vacuum, timeout, shut-off distance, grip and release options,
 * continuous grip, and the gripper model. Most settings have a paired getter and setter, but some
 * setters name no unit while their getters do.
 */
package com.albevan.vacuum.infra.robot;

import com.albevan.vacuum.model.command.VacuumCommandAction;
import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;

public interface VacuumModel {

    void setGripPressureSetpoint(double gripPressureSetpoint);

    void setMinimumVacuum(double minimumVacuum);

    void setTimeout(long timeout);

    void setGripOptionWaitForObjectDetected(boolean gripOptionWaitForObjectDetected);

    void setGripCheckOption(boolean gripCheckOption);

    void setReleasePressureSetpoint(double releasePressureSetpoint);

    void setShutOffDistance(double shutOffDistance);

    VacuumCommandAction getAction();

    void setAction(VacuumCommandAction action);

    VacuumGripperMode getGripMode();

    void setGripMode(VacuumGripperMode gripMode);

    /**
     * The percent unit is stated only here; the paired setter, setGripPressureSetpoint, takes a
     * plain double.
     */
    double getGripSetpointInPercent();

    double getMinimumVacuum();

    /**
     * Milliseconds are named only on this getter; setTimeout takes a plain long.
     */
    long getTimeoutInMilliseconds();

    boolean isGripOptionWaitForObjectDetected();

    boolean isGripCheckOptionEnabled();

    boolean isGripOptionFindAndGripObject();

    void setGripOptionFindAndGripObject(boolean gripOptionFindAndGripObject);

    VacuumGripperMode getReleaseMode();

    void setReleaseMode(VacuumGripperMode releaseMode);

    double getReleasePressureSetpoint();

    /**
     * Centimetres are named only on this getter; setShutOffDistance takes a plain double.
     */
    double getShutOffDistanceInCm();

    boolean isReleaseOptionWaitObjectRelease();

    void setReleaseOptionWaitObjectRelease(boolean releaseOptionWaitObjectRelease);

    boolean isContinuousGrip();

    void setContinuousGrip(boolean continuousGrip);

    void setVacuumGripperModel(VacuumGripperModel vacuumGripperModel);

    VacuumGripperModel getVacuumGripperModel();

}
