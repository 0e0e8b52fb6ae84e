/*
 * View contract the wizard presenter drives: page display with button states, open and close.
 */
package com.albevan.gui.core.wizard;

public interface WizardDialog {
  void setPresenter(WizardDialogPresenter<?> presenter);

  void showPage(String pageName, boolean canBack, boolean canNext, boolean canFinish);

  void open();

  void close();
}
