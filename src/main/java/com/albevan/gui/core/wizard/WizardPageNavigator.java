package com.albevan.gui.core.wizard;

import java.util.List;

/**
 * Used by the wizard to get the first page, and further navigate forward/backward.
 * <p>
 * Note that this class could, as an option, just return a list of all the pages and let the navigation logic be handled by the
 * {@link WizardDialogPresenter}. However, by keeping the navigation logic in the navigator, we can handle complex logic.
 * <p>
 * For example, we might instantiate a pool of pages that are all functionally the same, and return the most available one for the first page.
 */
public interface WizardPageNavigator<DataType> {
  /**
   * The returned page is shown straight away, so it should not be null.
   */
  WizardPagePresenter<DataType> getFirstPage(DataType data);

  /**
   * Return null when there is no page in that direction; the presenter then keeps the current page
   * and disables the button.
   */
  WizardPagePresenter<DataType> getNextPage(WizardPagePresenter<DataType> currentPage, DataType data);

  /**
   * The data is passed so the route can depend on what the user entered.
   */
  WizardPagePresenter<DataType> getPreviousPage(WizardPagePresenter<DataType> currentPage, DataType data);

  /**
   * @return A list of all pages that can be visited by the user.
   * This is useful if there are interactions between the pages that may allow the user to jump a number of pages forward/back.
   */
  List<WizardPagePresenter<DataType>> getPages();
}
