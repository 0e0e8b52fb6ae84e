/*
 * Shows the icon given at construction in a plain modal dialog with a single default button each
 * time the action fires. If building or showing the dialog throws, a short message box is shown
 * over the parent instead.
 */
package com.albevan.vacuum.gui.program.command.grip;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ShowImageDialogActionListener implements ActionListener 
{
  private final JComponent _parent;
  private final Icon _image;
  
  public ShowImageDialogActionListener(JComponent parent, Icon image) {
    _parent = parent;
    _image = image;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    try {
      JOptionPane optionPane = new JOptionPane(_image, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
      // No preferred size is set, so the packed dialog fits the icon plus the pane's button row.
      JDialog dialog = optionPane.createDialog(null, "");
      optionPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
      dialog.setVisible(true);
    } catch (Exception e) {
      JOptionPane.showMessageDialog(_parent, "Can't show help", "title", JOptionPane.PLAIN_MESSAGE, null); 
    }
    
  }

}
