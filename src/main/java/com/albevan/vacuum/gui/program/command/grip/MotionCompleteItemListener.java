/*
 * Forwards the wait-for-object-detected checkbox of VacuumGripOptionsPanel to the program view's
 * wait-motion-complete option, passing true on selection and false on deselection.
 */
package com.albevan.vacuum.gui.program.command.grip;

import com.albevan.vacuum.gui.program.UrVacuumProgramView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MotionCompleteItemListener implements ItemListener 
{
  private final UrVacuumProgramView _view;
  
  MotionCompleteItemListener(UrVacuumProgramView view) {
    _view = view;
  }
  
  public void itemStateChanged(ItemEvent actionEvent) {
    if(actionEvent.getStateChange() == ItemEvent.SELECTED)  {
      _view.setGripOptionWaitMotionCompleteCommand(true);
    }
    
    if(actionEvent.getStateChange() == ItemEvent.DESELECTED)  {
      _view.setGripOptionWaitMotionCompleteCommand(false);
    }
  }
}
