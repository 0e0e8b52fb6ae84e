/*
 * Swing form with three password fields (current, new and confirmation) and change and cancel
 * buttons, laid out with MigLayout. Button presses are not handled here: both buttons forward to
 * UrChangePasswordView through listener objects, and that view reads the entered values back
 * through the three getters. The labels come from GripperI18nManager translation keys resolved
 * once, when the class loads. initialize clears all fields and puts focus on the current-password
 * field, which readies the form for another attempt.
 */
package com.albevan.auth.ui;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.widgets.keyboard.text.OnMouseClickShowKeyboard;
import com.albevan.gui.widgets.keyboard.text.TextKeyboard;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

class ChangePasswordPanel extends JPanel
{
   /**
    * These translations are fixed when the class is first initialized, and every panel created
    * afterwards uses the same texts.
    */
   private static final String CURRENT_PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.CurrentPassword");
   private static final String NEW_PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.NewPassword");
   private static final String CONFIRM_NEW_PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.ConfirmNewPassword");

   private static final String EMPTY_TEXT = "";
   private static final String CHANGE_BUTTON_TEXT = GripperI18nManager.translate("Installation.Authentication.ChangeButton");
   private static final String CANCEL_BUTTON_TEXT = GripperI18nManager.translate("Installation.Authentication.CancelButton");


   private final UrChangePasswordView _view;

   private final JLabel _currentPasswordLabel;
   private final JPasswordField _currentPasswordTextField;
   private final JLabel _newPasswordLabel;
   private final JPasswordField _newPasswordTextField;
   private final JLabel _confirmNewPasswordLabel;
   private final JPasswordField _confirmNewPasswordTextField;
   private final JButton _changeButton;
   private final JButton _cancelButton;


   ChangePasswordPanel(UrChangePasswordView view)
   {
      _view = view;

      _currentPasswordLabel = new JLabel(CURRENT_PASSWORD_TEXT);
      _currentPasswordTextField = new JPasswordField();

      _newPasswordLabel = new JLabel(NEW_PASSWORD_TEXT);
      _newPasswordTextField = new JPasswordField();

      _confirmNewPasswordLabel = new JLabel(CONFIRM_NEW_PASSWORD_TEXT);
      _confirmNewPasswordTextField = new JPasswordField();

      _changeButton = new JButton(CHANGE_BUTTON_TEXT);
      _cancelButton = new JButton(CANCEL_BUTTON_TEXT);

      _changeButton.addActionListener(new ChangePasswordChangeButtonListener(_view));
      _cancelButton.addActionListener(new ChangePasswordCancelButtonListener(_view));

      setupComponents();
      layoutContent();
   }

   void initialize()
   {
      _currentPasswordTextField.setText("");
      _newPasswordTextField.setText("");
      _confirmNewPasswordTextField.setText("");
      _currentPasswordTextField.requestFocus();
   }

   String getCurrentPassword()
   {
      // getPassword returns a char array, which is turned into a String for callers that compare
      // Strings.
      return new String(_currentPasswordTextField.getPassword());
   }
   
   String getNewPassword()
   {
      return new String(_newPasswordTextField.getPassword());
   }

   String getConfirmNewPassword()
   {
      return new String(_confirmNewPasswordTextField.getPassword());
   }


   /**
    * Each field gets its own OnMouseClickShowKeyboard listener bound to that field, and all three
    * share one keyboard; calling this again adds another set of listeners.
    */
   void setNumericKeyboard(TextKeyboard keyboard)
   {
      _currentPasswordTextField.addMouseListener(new OnMouseClickShowKeyboard(_currentPasswordTextField, keyboard));
      _newPasswordTextField.addMouseListener(new OnMouseClickShowKeyboard(_newPasswordTextField, keyboard));
      _confirmNewPasswordTextField.addMouseListener(new OnMouseClickShowKeyboard(_confirmNewPasswordTextField, keyboard));
   }


   private void setupComponents()
   {
      setLayout(new MigLayout("align left top"));
      _currentPasswordTextField.requestFocus();
   }


   private void layoutContent()
   {
      // Each row is a label followed by its field, where growx stretches the field horizontally
      // and wrap ends the row, giving a two-column grid.
      add(_currentPasswordLabel); add(_currentPasswordTextField, "growx, wrap");
      add(_newPasswordLabel);
      add(_newPasswordTextField, "growx, wrap");
      add(_confirmNewPasswordLabel); add(_confirmNewPasswordTextField, "growx, wrap");
      // Cancel sits in the first column, aligned right with a 10-pixel gap above, and change sits
      // in the second column, matching the label and field columns.
      add(_cancelButton, "right, gaptop 10"); add(_changeButton, "wrap");
   }
}
