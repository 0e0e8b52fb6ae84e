/*
 * Forwards a toggle's item events to the program view as the grip-check option: true when the
 * control becomes selected, false when it is deselected, one view call per event.
 */
package com.albevan.vacuum.gui.program.command.grip;

import com.albevan.vacuum.gui.program.UrVacuumProgramView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class GripCheckItemListener implements ItemListener
{
  private final UrVacuumProgramView _view;
  
  public GripCheckItemListener(UrVacuumProgramView view) {
    _view = view;
  }
  
  public void itemStateChanged(ItemEvent actionEvent) {
    
    if(actionEvent.getStateChange() == ItemEvent.SELECTED)  {
      _view.setGripCheckOptionCommand(true);
    }
    
    if(actionEvent.getStateChange() == ItemEvent.DESELECTED)  {
      _view.setGripCheckOptionCommand(false);
    }
  }
}
