/*
 * On each action, builds a plain option pane that holds the grip help image from the image loader,
 * sizes it to the teach pendant's screen and shows it in a dialog. Any exception while doing so is
 * replaced by a short fallback message box over the parent component.
 */
package com.albevan.vacuum.gui.program.command.grip;

import com.albevan.ur.robot.UrTeachPendantInfo;
import com.albevan.vacuum.gui.resource.VacuumImageResourceLoader;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ShowGripHelpDialogActionListener implements ActionListener 
{
  private final JComponent _parent;
  private final VacuumImageResourceLoader _imageLoader;
  private final UrTeachPendantInfo _urTeachPendantInfo;
  
  public ShowGripHelpDialogActionListener(UrTeachPendantInfo teachPendantInfo, JComponent parent, VacuumImageResourceLoader imageLoader) {
    _parent = parent;
    _imageLoader = imageLoader;
    _urTeachPendantInfo = teachPendantInfo;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    
    try {
      JOptionPane optionPane = new JOptionPane(_imageLoader.getVacuumGripHelpImage(), JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
      // This must come before createDialog, which packs the dialog around the pane's preferred
      // size, so the help fills the pendant screen.
      optionPane.setPreferredSize(_urTeachPendantInfo.getScreenSize());
      // The null owner keeps the dialog off the parent's window. JOptionPane makes it modal, so
      // setVisible below blocks until it is closed.
      JDialog dialog = optionPane.createDialog(null, "");
      optionPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      dialog.setVisible(true);
    } catch (Exception e) {
      // Catching every exception keeps a failed load or display from escaping the event handler;
      // the user sees this message instead.
      JOptionPane.showMessageDialog(_parent, "Can't show help", "title", JOptionPane.PLAIN_MESSAGE, null); 
    }
    
  }

}
