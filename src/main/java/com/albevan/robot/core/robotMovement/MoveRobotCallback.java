/*
 * Told whether a requested robot move completed, was cancelled or failed.
 */
package com.albevan.robot.core.robotMovement;

public interface MoveRobotCallback {
    void onComplete();

    void onCancel();

    void onError();
}
