/*
 * Converts the grip check request DTO into the GripCheckProgramModel the script provider consumes:
 * the integer detection mode becomes a boolean, the slave id becomes a gripper id through
 * GripperIdUtils, and the dimension and tolerance fields are copied unchanged.
 */
package com.albevan.albevan.bff.endpoints.program.gripper.gripCheck;

import com.albevan.grippers.gripCheck.GripCheckProgramModel;
import com.albevan.grippers.gripCheck.ObjectDetectionMode;
import com.albevan.grippers.utils.GripperIdUtils;

public class GripCheckProgramModelFactory {

    public GripCheckProgramModelFactory() {

    }

    public GripCheckProgramModel create(GripCheckScriptDtoRequest scriptDtoRequest) {
        int objectDetectionMode = scriptDtoRequest.getObjectDetectionMode();
        // Any mode value other than DETECTED's, including unknown ones, yields false.
        boolean isObjectDetected = objectDetectionMode == ObjectDetectionMode.DETECTED.getValue();
        int gripperId = GripperIdUtils.toGripperId(scriptDtoRequest.getSlaveId());

        return new GripCheckRequestModel(
                gripperId,
                isObjectDetected,
                scriptDtoRequest.isDimensionValidationEnabled(),
                scriptDtoRequest.getDimension(),
                scriptDtoRequest.getDimensionNegativeTolerance(),
                scriptDtoRequest.getDimensionPositiveTolerance());
    }
}
