/*
 * Swing action listener that asks UrChangePasswordView to show the change-password screen each
 * time its action fires.
 */
package com.albevan.auth.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChangePasswordActionListener implements ActionListener
{
   private final UrChangePasswordView _view;
   
   
   ChangePasswordActionListener(UrChangePasswordView view)
   {
      _view = view;
   }
   
   
   @Override
   public void actionPerformed(ActionEvent actionEvent)
   {
      _view.showChangePassword();
   }
}
