/*
 * Typed wrapper over a program node's DataModel for gripper command settings. It holds slave ids,
 * blocking and robot compliance, plus position, force and speed stored twice: once rounded to int
 * and once as double, under separate keys. Setters write straight into the model. The isSet checks
 * report whether a key exists. Getters fall back to a default when a key is absent: fixed defaults
 * for slave ids, blocking and compliance, caller-supplied ones for the numeric values. The int and
 * double copies are written independently; no setter here updates both.
 */
package com.albevan.gripper.infra.robot.program;

import com.google.common.primitives.Ints;
import com.albevan.ur.Program;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.List;

import javax.inject.Inject;

public class GripperProgramModel {

    private static final String POSITION_PROPERTY_NAME = "position";
    private static final String FORCE_PROPERTY_NAME = "force";
    private static final String SPEED_PROPERTY_NAME = "speed";
    private static final String POSITION_IN_DOUBLE_PROPERTY_NAME = "positionInDouble";
    private static final String FORCE_IN_DOUBLE_PROPERTY_NAME = "forceInDouble";
    private static final String SPEED_IN_DOUBLE_PROPERTY_NAME = "speedInDouble";
    private static final String SLAVE_IDS_PROPERTY_NAME = "slaveIds";
    private static final String BLOCKING_PROPERTY_NAME = "blocking";
    private static final String ROBOT_COMPLIANT_PROPERTY_NAME = "robotCompliant";

    private final DataModel _model;

    @Inject
    public GripperProgramModel(@Program DataModel dataModel) {
        this._model = dataModel;
    }

    public void setSlaveIds(List<Integer> slaveIds) {
        // Ints.toArray unboxes the list into an int array; a null list or a null element throws
        // NullPointerException.
        _model.set(SLAVE_IDS_PROPERTY_NAME, Ints.toArray(slaveIds));
    }

    public void setBlocking(boolean isBlocking) {
        _model.set(BLOCKING_PROPERTY_NAME, isBlocking);
    }

    public void setRobotCompliant(boolean isRobotCompliant) {
        _model.set(ROBOT_COMPLIANT_PROPERTY_NAME, isRobotCompliant);
    }

    public void setPosition(double position) {
        // Math.round yields a long that is narrowed to int. So 42.5 becomes 43 and -0.5 becomes 0,
        // while 3e9 keeps only its low 32 bits and is stored as -1294967296.
        _model.set(POSITION_PROPERTY_NAME, (int) Math.round(position));
    }

    public void setForce(double force) {
        // Same rounding and narrowing as setPosition.
        _model.set(FORCE_PROPERTY_NAME, (int) Math.round(force));
    }

    public void setSpeed(double speed) {
        // Same rounding and narrowing as setPosition.
        _model.set(SPEED_PROPERTY_NAME, (int) Math.round(speed));
    }

    public void setPositionInDouble(double position) {
        // Stores the unrounded value under its own key; the int position key is left untouched.
        _model.set(POSITION_IN_DOUBLE_PROPERTY_NAME, position);
    }

    public void setForceInDouble(double force) {
        _model.set(FORCE_IN_DOUBLE_PROPERTY_NAME, force);
    }

    public void setSpeedInDouble(double speed) {
        _model.set(SPEED_IN_DOUBLE_PROPERTY_NAME, speed);
    }

    public boolean isBlockingSet() {
        // The getters return a default for an absent key, so only these checks can tell a missing
        // value from one that equals the default.
        return _model.isSet(BLOCKING_PROPERTY_NAME);
    }

    public boolean isRobotCompliantSet() {
        return _model.isSet(ROBOT_COMPLIANT_PROPERTY_NAME);
    }

    public boolean isPositionSet() {
        return _model.isSet(POSITION_PROPERTY_NAME);
    }

    public boolean isForceSet() {
        return _model.isSet(FORCE_PROPERTY_NAME);
    }

    public boolean isSpeedSet() {
        return _model.isSet(SPEED_PROPERTY_NAME);
    }

    public boolean isPositionInDoubleSet() {
        return _model.isSet(POSITION_IN_DOUBLE_PROPERTY_NAME);
    }

    public boolean isForceInDoubleSet() {
        return _model.isSet(FORCE_IN_DOUBLE_PROPERTY_NAME);
    }

    public boolean isSpeedInDoubleSet() {
        return _model.isSet(SPEED_IN_DOUBLE_PROPERTY_NAME);
    }

    public int[] getSlaveIds() {
        // A new default array holding slave id 9 is built on each call for when nothing has been
        // stored.
        int[] defaultSlaveIds = {9};
        return _model.get(SLAVE_IDS_PROPERTY_NAME, defaultSlaveIds);
    }

    public boolean isBlocking() {
        // An unset value reads as blocking.
        return _model.get(BLOCKING_PROPERTY_NAME, true);
    }

    public boolean isRobotCompliant() {
        // An unset value reads as not compliant.
        return _model.get(ROBOT_COMPLIANT_PROPERTY_NAME, false);
    }

    public int getPosition(int defaultValue) {
        // The caller supplies the fallback, so each call site picks its own default for a missing
        // value.
        return _model.get(POSITION_PROPERTY_NAME, defaultValue);
    }

    public int getForce(int defaultValue) {
        return _model.get(FORCE_PROPERTY_NAME, defaultValue);
    }

    public int getSpeed(int defaultValue) {
        return _model.get(SPEED_PROPERTY_NAME, defaultValue);
    }

    public Double getPositionInDouble(double defaultValue) {
        // Reads the double key only; a value stored by setPosition under the int key is not
        // consulted.
        return _model.get(POSITION_IN_DOUBLE_PROPERTY_NAME, defaultValue);
    }

    public Double getForceInDouble(double defaultValue) {
        return _model.get(FORCE_IN_DOUBLE_PROPERTY_NAME, defaultValue);
    }

    public Double getSpeedInDouble(double defaultValue) {
        return _model.get(SPEED_IN_DOUBLE_PROPERTY_NAME, defaultValue);
    }

}
