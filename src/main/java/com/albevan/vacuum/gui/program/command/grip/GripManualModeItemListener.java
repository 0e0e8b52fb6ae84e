/*
 * Turns selection of a mode control into a MANUAL grip-mode notification for the presenter.
 * Deselection is ignored, so switching away is reported only by the listener of the mode that
 * becomes selected.
 */
package com.albevan.vacuum.gui.program.command.grip;

import com.albevan.vacuum.model.command.VacuumGripperMode;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class GripManualModeItemListener implements ItemListener
{
  private final VacuumProgramPresenter _presenter;
  
  GripManualModeItemListener(VacuumProgramPresenter presenter) {
    _presenter = presenter;
  }
  
  public void itemStateChanged(ItemEvent itemEvent) {
    if(itemEvent.getStateChange() == ItemEvent.SELECTED)  {
          _presenter.onGripModeChanged(VacuumGripperMode.MANUAL);
    }
  }
}
