/*
 * Drives a wizard: the navigator picks pages, each page presenter is activated or deactivated
 * around a move, and the view shows the page name with back, next and finish flags. startWizard
 * must run first, because every navigation method dereferences the current page it sets; finish or
 * cancel notifies the result handler and clears the data.
 */
package com.albevan.gui.core.wizard;

import java.util.List;

public class WizardDialogPresenter<DataType> {

  private final WizardDialog _wizardDialog;

  private final WizardPageNavigator<DataType> _pageNavigator;
  private final WizardResultHandler<DataType> _resultHandler;

  private WizardPagePresenter<DataType> _currentPagePresenter;

  private DataType _data;

  public WizardDialogPresenter(
    WizardDialog wizardDialog,
    WizardPageNavigator<DataType> pageNavigator,
    WizardResultHandler<DataType> resultHandler
  ) {
    _wizardDialog = wizardDialog;
    _pageNavigator = pageNavigator;
    _resultHandler = resultHandler;

    wizardDialog.setPresenter(this);
  }

  public void startWizard(DataType data) {
    _data = data;

    // The first page is activated and shown before the dialog opens.
    loadFirstPage();
    _wizardDialog.open();
  }

  public List<WizardPagePresenter<DataType>> getPages() {
    return _pageNavigator.getPages();
  }

  public void back() {
    WizardPagePresenter<DataType> previousPage = _pageNavigator.getPreviousPage(_currentPagePresenter, _data);
    if (previousPage != null) {
      // Reached only when a target page exists, so a blocked move leaves the current page active.
      _currentPagePresenter.onDeactivated(NavigationContext.BACK);
      showPage(previousPage);
    }
  }

  public void next() {
    WizardPagePresenter<DataType> nextPage = _pageNavigator.getNextPage(_currentPagePresenter, _data);
    if (nextPage != null) {
      _currentPagePresenter.onDeactivated(NavigationContext.NEXT);
      showPage(nextPage);
    }
  }

  public void finish() {
    _currentPagePresenter.onDeactivated(NavigationContext.FINISH);
    _resultHandler.onWizardFinished(_data);
    closeWizard();
  }

  public void cancel() {
    _currentPagePresenter.onDeactivated(NavigationContext.CANCEL);
    _resultHandler.onWizardCancelled();
    closeWizard();
  }

  private void closeWizard() {
    _wizardDialog.close();
    _data = null;
  }

  private void loadFirstPage() {
    // A null first page, as the sequential navigator returns for an empty list, makes showPage
    // fail with a NullPointerException.
    showPage(_pageNavigator.getFirstPage(_data));
  }

  private void showPage(WizardPagePresenter<DataType> pagePresenter) {
    _currentPagePresenter = pagePresenter;
    _currentPagePresenter.onActivated(_data);

    boolean canBackOnPresenter = pagePresenter.canBack();
    // The navigator is only consulted when the page itself allows the move
    boolean canBackOnNavigator = canBackOnPresenter && _pageNavigator.getPreviousPage(_currentPagePresenter, _data) != null;
    // Example: on the first page of a sequential navigator, a page returning true from canBack
    // still gets false because there is no previous page.
    boolean canBack = canBackOnPresenter && canBackOnNavigator;

    boolean canNextOnPresenter = pagePresenter.canNext();
    boolean canNextOnNavigator = canNextOnPresenter && _pageNavigator.getNextPage(_currentPagePresenter, _data) != null;
    boolean canNext = canNextOnPresenter && canNextOnNavigator;

    // Finish is not checked against the navigator, so it can be enabled on any page.
    boolean canFinish = pagePresenter.canFinish();

    _wizardDialog.showPage(pagePresenter.getName(), canBack, canNext, canFinish);
  }
}
