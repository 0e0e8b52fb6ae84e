/*
 * Forwards a toggle's item events to the program view as the find-and-grip-object option, passing
 * true when it becomes selected and false when it is deselected.
 */
package com.albevan.vacuum.gui.program.command.grip;

import com.albevan.vacuum.gui.program.UrVacuumProgramView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FindAndGripObjectItemListener implements ItemListener
{
  private final UrVacuumProgramView _view;
  
  FindAndGripObjectItemListener(UrVacuumProgramView view) {
    _view = view;
  }
  
  public void itemStateChanged(ItemEvent actionEvent) {
    
    if(actionEvent.getStateChange() == ItemEvent.SELECTED)  {
      _view.setGripOptionFindAndGripObjectCommand(true);
    }
    
    // The two checks are exclusive, so each event makes at most one view call.
    if(actionEvent.getStateChange() == ItemEvent.DESELECTED)  {
      _view.setGripOptionFindAndGripObjectCommand(false);
    }
  }
}
