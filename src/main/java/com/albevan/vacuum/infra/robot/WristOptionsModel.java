/*
 * Contract for reading and setting whether the gripper is connected to the robot wrist.
 */
package com.albevan.vacuum.infra.robot;

public interface WristOptionsModel {

    boolean isGripperConnectedToWrist();

    void setGripperConnectedToWrist(boolean connectedToWrist);

}
