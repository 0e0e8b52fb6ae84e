/*
 * Gripper observer that acts only when a scan completes. It turns off go-to on every vacuum
 * gripper found, then asks the injected GripperClient to activate vacuum grippers. Every other
 * notification is accepted and ignored, so it has no effect outside scan completion.
 */
package com.albevan.vacuum.infra.device.communication;

import com.google.inject.Inject;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.domain.model.GripperMode;
import com.albevan.gripper.domain.model.GripperObserver;
import com.albevan.gripper.domain.model.ObjectStatus;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gripper.infra.gripper.GripperClient;
import com.albevan.vacuum.model.status.VacuumStatus;

import java.util.Map;

public class ActivateVacuumOnScan implements GripperObserver {
  private final GripperClient _gripperClient;

  @Inject
  public ActivateVacuumOnScan(final GripperClient gripperClient) {
    _gripperClient = gripperClient;
  }

  /**
   * Empty, so nothing is prepared when a scan begins.
   */
  @Override
  public void scanStarted() {
  }

  /**
   * Only the vacuum gripper map is used; the grippers and adaptiveGrippers maps are ignored. Go-to
   * is deactivated on each gripper before activation is requested. With an empty map the loop does
   * nothing, but activation is still requested.
   */
  @Override
  public void scanCompleted(final Map<Integer, Gripper> grippers,
                            final Map<Integer, Gripper> adaptiveGrippers,
                            final Map<Integer, Gripper> vacuumGrippers) {
    deactivateGoToOnVacuumGrippers(vacuumGrippers);
    _gripperClient.activateVacuumGrippers();
  }

  private void deactivateGoToOnVacuumGrippers(final Map<Integer, Gripper> grippers) {
    // Only the entry value is used; the gripper id key is not needed.
    for (final Map.Entry<Integer, Gripper> vacuumGripper : grippers.entrySet()) {
      vacuumGripper.getValue().deactivateGoTo();
    }
  }

  @Override
  public void gripperChangingId() {
  }

  @Override
  public void positionChanged(final double position, final GripperInterface gripper) {
  }

  @Override
  public void objectStatusChanged(final ObjectStatus status, final Integer gripperId) {
  }

  @Override
  public void activationStatusChanged(final int deviceId, final boolean activated) {
  }

  @Override
  public void motionChanged(final boolean isMoving) {
  }

  @Override
  public void positionRequestChanged(final double position, final GripperInterface gripper) {
  }

  @Override
  public void speedChanged(final double speed, final GripperInterface gripper) {
  }

  @Override
  public void forceChanged(final double force, final GripperInterface gripper) {
  }

  @Override
  public void commandTimedOut() {
  }

  @Override
  public void gripperClientConnected() {
  }

  @Override
  public void gripperModeChanged(final GripperMode gripperMode, final GripperInterface gripper) {
  }

  @Override
  public void faultChanged(final int fault, final GripperInterface gripper) {
  }


  @Override
  public void vacuumStatusChanged(final int deviceId, final VacuumStatus actualStatus) {
  }
}
