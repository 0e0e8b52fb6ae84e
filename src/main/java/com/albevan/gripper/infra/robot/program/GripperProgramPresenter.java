/*
 * Copies gripper parameters between a GripperCommand and the stored GripperProgramModel. Position,
 * force and speed are stored twice, under integer and double entries. An import uses the double
 * entries only when all three are set. Otherwise it reads the integer entries, with accessor
 * defaults, and writes double copies back, so the next import takes the double path. Slave ids,
 * blocking and compliance are imported too, and whether the command counts as defined is decided
 * last.
 */
package com.albevan.gripper.infra.robot.program;

import com.albevan.gripper.domain.GripperCommand;

import javax.inject.Inject;

public class GripperProgramPresenter {
    
    private final GripperProgramModel _model;

    @Inject
    public GripperProgramPresenter(GripperProgramModel gripperProgramModel) {
        _model = gripperProgramModel;
    }

    public void writeGripperParametersToModel(GripperCommand command) {
        writeGripperParametersInIntegerToModel(command);
        // Both forms are written each time so the integer and double entries stay in step.
        writeGripperParametersInDoubleToModel(command);
        _model.setSlaveIds(command.getSlaveIds());
        _model.setBlocking(command.isBlocking());
        _model.setRobotCompliant(command.isRobotCompliant());
    }

    private void writeGripperParametersInIntegerToModel(GripperCommand command) {
        _model.setPosition(command.getPosition());
        _model.setForce(command.getForce());
        _model.setSpeed(command.getSpeed());
    }

    private void writeGripperParametersInDoubleToModel(GripperCommand command) {
        _model.setPositionInDouble(command.getPosition());
        _model.setForceInDouble(command.getForce());
        _model.setSpeedInDouble(command.getSpeed());
    }

    public void importGripperParametersFromModel(GripperCommand command) {
        // All three double entries are required; if even one is missing, the integer entries are
        // used.
        if (_model.isPositionInDoubleSet() && _model.isSpeedInDoubleSet() && _model.isForceInDoubleSet()) {
            importGripperParametersInDoubleFromModel(command);
        } else {
            importGripperParametersInIntegerFromModel(command);
            // Writes the values just read as doubles, so later imports read the double entries.
            writeGripperParametersInDoubleToModel(command);
        }

        for (int slaveId : _model.getSlaveIds()) {
            command.addSlaveId(slaveId);
        }

        // Flags that are not stored leave the command's current value in place.
        if (_model.isBlockingSet()) {
            command.setIsBlocking(_model.isBlocking());
        }

        if (_model.isRobotCompliantSet()) {
            command.setIsRobotCompliant(_model.isRobotCompliant());
        }

        // Only the integer entries decide this; writeGripperParametersToModel always writes them
        // along with the double ones.
        command.setIsCommandDefined(_model.isSpeedSet() && _model.isForceSet() && _model.isPositionSet());
    }

    private void importGripperParametersInIntegerFromModel(GripperCommand command) {

        // Missing values default to the accessor minimum for position and the accessor maximum for
        // speed and force. Without a stored position, only speed and force are set and the command
        // keeps its own position.
        if (_model.isPositionSet()) {
            command.setPositionSpeedAndForce(
                    _model.getPosition((int) command.getPositionAccessor().min()),
                    _model.getSpeed((int) command.getSpeedAccessor().max()),
                    _model.getForce((int) command.getForceAccessor().max()));
        } else {
            command.setSpeed(_model.getSpeed((int) command.getSpeedAccessor().max()));
            command.setForce(_model.getForce((int) command.getForceAccessor().max()));
        }
    }

    private void importGripperParametersInDoubleFromModel(GripperCommand command) {

        // Same defaults as the integer import, read from the double entries without casting the
        // accessor bounds.
        if (_model.isPositionInDoubleSet()) {
            command.setPositionSpeedAndForce(
                    _model.getPositionInDouble(command.getPositionAccessor().min()),
                    _model.getSpeedInDouble(command.getSpeedAccessor().max()),
                    _model.getForceInDouble(command.getForceAccessor().max()));
        } else {
            command.setSpeed(_model.getSpeedInDouble(command.getSpeedAccessor().max()));
            command.setForce(_model.getForceInDouble(command.getForceAccessor().max()));
        }
    }

}
