/*
 * Callback that receives the new value each time the wrist connection flag is set.
 */
package com.albevan.vacuum.infra.robot;

public interface WristOptionsModelObserver {

    void onGripperConnectedToWristChanged(boolean connectedToWrist);

}
