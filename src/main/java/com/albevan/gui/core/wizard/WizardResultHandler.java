/*
 * Callback receiving the wizard data on finish; cancel handling is optional.
 */
package com.albevan.gui.core.wizard;

public interface WizardResultHandler<DataType> {
  void onWizardFinished(DataType data);

  default void onWizardCancelled() {
  }
}
