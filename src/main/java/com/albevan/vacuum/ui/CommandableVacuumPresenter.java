/*
 * Receives grip and release button presses from a vacuum command view.
 */
package com.albevan.vacuum.ui;

public interface CommandableVacuumPresenter {
  void onReleaseButtonPressed();

  void onGripButtonPressed();
}
