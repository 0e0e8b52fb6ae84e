package com.albevan.gui.core.wizard;

public interface WizardPagePresenter<DataType> {
  WizardPageView getView();

  /**
   * Should return a value that identifies this page for the navigator
   */
  String getName();

  /**
   * Called each time the page becomes current, before canBack, canNext and canFinish are read.
   */
  void onActivated(DataType data);

  void onDeactivated(NavigationContext navigationContext);

  /**
   * @return either we allow the user to navigate back to the previous page
   */
  boolean canBack();

  /**
   * @return either we allow the user to go to the next page
   */
  boolean canNext();

  /**
   * @return either we should be allowed to close the wizard with "finished" state
   */
  boolean canFinish();
}
