/*
 * Modal dialog that reports the result of a password change, with a headline label, a detail label
 * and an OK button. Each show method sets both labels, then packs and shows the dialog. Success
 * gets its own headline and an empty detail. Each failure gets the common failure headline and a
 * reason matching one of the ChangePasswordResult failures. Because the dialog is modal,
 * setVisible(true) blocks the caller until OK hides it or the window is closed, and since OK only
 * hides it, the same instance can be shown again.
 */
package com.albevan.auth.ui;

import com.albevan.gripper.gui.i18n.GripperI18nManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ChangePasswordPopupDialog extends JDialog
{
   private static final String CHANGE_PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.ChangePassword");
   private static final String PASSWORD_CHANGE_SUCCESS_TEXT = GripperI18nManager.translate("Installation.Authentication.PasswordChangeSuccess");
   private static final String PASSWORD_CHANGE_FAIL_TEXT = GripperI18nManager.translate("Installation.Authentication.PasswordChangeFail");
   private static final String OK_BUTTON_TEXT = GripperI18nManager.translate("Installation.Authentication.OkButton");
   private static final String CURRENT_PASSWORD_MISMATCH_TEXT = GripperI18nManager.translate("Installation.Authentication.PasswordNotMatch");
   private static final String NEW_PASSWORD_MISMATCH_TEXT = GripperI18nManager.translate("Installation.Authentication.NewPasswordsMismatch");
   private static final String IDENTICAL_PASSWORDS_TEXT = GripperI18nManager.translate("Installation.Authentication.IdenticalPasswords");

   private static final String EMPTY_STRING = "";

   
   /**
    * The content pane is cast to JPanel so a border can be set on it, which relies on JDialog's
    * default content pane being a JPanel.
    */
   private final JPanel _contentPanel = (JPanel) getContentPane();
   private final JLabel _messageLabel = new JLabel(PASSWORD_CHANGE_SUCCESS_TEXT);
   private final JLabel _detailedMessageLabel = new JLabel();
   private final JButton _okButton = new JButton(OK_BUTTON_TEXT);


   public ChangePasswordPopupDialog(JPanel parentPanel)
   {
      // The dialog's owner is the root of the parent panel cast to JFrame; a root of any other
      // type makes this cast throw ClassCastException.
      super((JFrame) SwingUtilities.getRoot(parentPanel));

      addActionListenerOnButton();

      setupComponents(parentPanel);
      layoutContent();
   }

   public void showSuccessDialog()
   {
      _messageLabel.setText(PASSWORD_CHANGE_SUCCESS_TEXT);
      _detailedMessageLabel.setText(EMPTY_STRING);
      // pack resizes the dialog to fit the new label texts before it is shown, since the messages
      // differ in length.
      pack();
      setVisible(true);
   }

   public void showCurrentPasswordMismatchDialog()
   {
      _messageLabel.setText(PASSWORD_CHANGE_FAIL_TEXT);
      _detailedMessageLabel.setText(CURRENT_PASSWORD_MISMATCH_TEXT);
      pack();
      setVisible(true);
   }

   public void showNewPasswordMismatchDialog()
   {
      _messageLabel.setText(PASSWORD_CHANGE_FAIL_TEXT);
      _detailedMessageLabel.setText(NEW_PASSWORD_MISMATCH_TEXT);
      pack();
      setVisible(true);
   }

   public void showIdenticalPasswordsDialog()
   {
      _messageLabel.setText(PASSWORD_CHANGE_FAIL_TEXT);
      _detailedMessageLabel.setText(IDENTICAL_PASSWORDS_TEXT);
      pack();
      setVisible(true);
   }


   private void addActionListenerOnButton()
   {
      _okButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent actionEvent)
         {
            setVisible(false);
         }
      });
   }

   private void setupComponents(JPanel parentPanel)
   {
      setLocationRelativeTo(parentPanel);

      setTitle(CHANGE_PASSWORD_TEXT);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setModal(true);
      _contentPanel.setLayout(new MigLayout("insets 10 10 10 10"));
      _contentPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
   }

   private void layoutContent()
   {
      _contentPanel.add(_messageLabel, "wrap");
      _contentPanel.add(_detailedMessageLabel, "wrap");
      _contentPanel.add(_okButton, "center, wrap");
   }
}
