/*
 * Swing action listener, attached to the change-password panel's change button, that forwards each
 * press to UrChangePasswordView.
 */
package com.albevan.auth.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChangePasswordChangeButtonListener implements ActionListener
{
   private UrChangePasswordView _view;

   public ChangePasswordChangeButtonListener(UrChangePasswordView view)
   {
     _view = view;
   }

   @Override
   public void actionPerformed(ActionEvent actionEvent)
   {
      _view.onChangePasswordChangeButtonPressed();
   }
}
