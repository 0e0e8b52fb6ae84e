/*
 * Reports the wait-for-release checkbox state to the presenter: true when it becomes selected,
 * false when it is deselected. VacuumReleaseOptionsPanel.attachToPresenter registers it, so that
 * panel's programmatic setSelected calls notify the presenter too.
 */
package com.albevan.vacuum.gui.program.command.release;

import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class WaitObjectReleaseItemListener implements ItemListener
{
  private final VacuumProgramPresenter _presenter;
  
  WaitObjectReleaseItemListener(VacuumProgramPresenter presenter) {
    _presenter = presenter;
  }
  public void itemStateChanged(ItemEvent itemEvent) {
    
    if(itemEvent.getStateChange() == ItemEvent.SELECTED)  {
      _presenter.onReleaseOptionWaitForReleaseChange(true);
    } else if(itemEvent.getStateChange() == ItemEvent.DESELECTED)  {
      _presenter.onReleaseOptionWaitForReleaseChange(false);
    }
  }
}
