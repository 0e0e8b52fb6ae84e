package com.albevan.gui.core.wizard;

import java.util.List;

/**
 * For a wizard, this class expects all the pages to be added in advance and add them to the dialog even when not shown.
 */
public class SequentialWizardPageNavigator<DataType> implements WizardPageNavigator<DataType> {
  /**
   * Held by reference, not copied, so later edits to the caller's list change navigation and
   * getPages.
   */
  private final List<WizardPagePresenter<DataType>> _pages;

  public SequentialWizardPageNavigator(List<WizardPagePresenter<DataType>> pages) {
    _pages = pages;
  }

  /**
   * The data is ignored; the order is fixed by the list.
   */
  @Override
  public WizardPagePresenter<DataType> getFirstPage(DataType data) {
    return _pages.isEmpty() ? null : _pages.get(0);
  }

  @Override
  public WizardPagePresenter<DataType> getNextPage(WizardPagePresenter<DataType> currentPage, DataType data) {
    // indexOf matches by equals and takes the first hit, so a page listed twice always navigates
    // from its first position.
    int index = _pages.indexOf(currentPage);
    // A page not in the list, or the last page, has no next page.
    if (index < 0 || index + 1 >= _pages.size()) {
      return null;
    }
    return _pages.get(index + 1);
  }

  @Override
  public WizardPagePresenter<DataType> getPreviousPage(WizardPagePresenter<DataType> currentPage, DataType data) {
    int index = _pages.indexOf(currentPage);
    // Index 0 and pages not in the list (-1) both have no previous page.
    if (index > 0) {
      return _pages.get(index - 1);
    }
    return null;
  }

  @Override
  public List<WizardPagePresenter<DataType>> getPages() {
    return _pages;
  }
}
