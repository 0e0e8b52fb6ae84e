/*
 * Swing panel for changing the password. It shows a hint naming the default password, a button
 * that reveals a change-password panel, and a dialog for each result. The button leads to
 * showChangePassword, and the panel's buttons lead to onChangePasswordChangeButtonPressed or the
 * cancel handler. The presenter then answers with one of the onPasswordChange callbacks.
 * setPresenter must be called before onActivated or a change attempt, because both check it with
 * Preconditions.
 */
package com.albevan.auth.ui;

import com.google.common.base.Preconditions;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.widgets.keyboard.text.TextKeyboard;

import java.awt.Color;
import java.io.IOException;
import java.text.MessageFormat;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrChangePasswordView extends JPanel implements ChangePasswordView {

    private static final Logger LOGGER = LoggerFactory.getLogger(UrChangePasswordView.class);
    private static final String CHANGE_PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.ChangePassword");
    private static final String CHANGE_PASSWORD_ERROR_TEXT = GripperI18nManager.translate("Installation.Authentication.ChangePasswordError");

    private static final String DEFAULT_PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.DefaultPasswordText");

    private final JButton _changePasswordButton = new JButton(CHANGE_PASSWORD_TEXT);
    private final ChangePasswordPanel _changePasswordPanel = new ChangePasswordPanel(this);
    private final JLabel _errorPopupLabel = new JLabel(CHANGE_PASSWORD_ERROR_TEXT);
    private final ChangePasswordPopupDialog _changePasswordPopupDialog = new ChangePasswordPopupDialog(this);
    private final JLabel _defaultPasswordLabel;
    private final String _defaultPassword;

    private ChangePasswordPresenter _presenter;

    @Inject
    public UrChangePasswordView(@Named("DEFAULT_LIMITATOR_PASSWORD") String defaultPassword) {

        _changePasswordButton.addActionListener(new ChangePasswordActionListener(this));

        // MessageFormat fills the default password into the translated text. The html tags make
        // the JLabel render it as HTML, which lets long text wrap.
        _defaultPasswordLabel = new JLabel(
            "<html>"+
                MessageFormat.format(DEFAULT_PASSWORD_TEXT, defaultPassword) +
            "</html>");

        _defaultPassword = defaultPassword;

        setupComponents();
        layoutContent();
    }

    @Override
    public void setPresenter(ChangePasswordPresenter presenter) {

        _presenter = presenter;
    }

    @Override
    public void onActivated() {

        Preconditions.checkNotNull(_presenter, "Presenter has not been set");

        _changePasswordPanel.setVisible(false);
        // The hint stays visible only while the presenter reports the default password as still
        // valid. That includes the case where the check failed with an IOException.
        _defaultPasswordLabel.setVisible(_presenter.isCurrentPasswordValid(_defaultPassword));
    }

    @Override
    public void onDeactivated() {

        _changePasswordPanel.setVisible(false);
    }

    @Override
    public void onPasswordChangedSuccess() {

        _changePasswordPopupDialog.showSuccessDialog();

        _changePasswordPanel.setVisible(false);

        // After a successful change the default password no longer applies, so its hint is hidden
        // without asking the presenter again.
        _defaultPasswordLabel.setVisible(false);    }

    @Override
    public void onPasswordChangeFailOnCurrentPasswordMismatch() {

        _changePasswordPopupDialog.showCurrentPasswordMismatchDialog();
        // Each failure shows its own dialog and then re-initializes the still-visible panel, the
        // same call that runs before the panel is first shown.
        _changePasswordPanel.initialize();
    }

    @Override
    public void onPasswordChangeFailOnNewPasswordMismatch() {

        _changePasswordPopupDialog.showNewPasswordMismatchDialog();
        _changePasswordPanel.initialize();
    }

    @Override
    public void onPasswordChangeFailOnIdenticalPasswords() {

        _changePasswordPopupDialog.showIdenticalPasswordsDialog();
        _changePasswordPanel.initialize();
    }

    public void setKeyboard(TextKeyboard keyboard){

        _changePasswordPanel.setNumericKeyboard( keyboard );
    }

    void showChangePassword() {

        _changePasswordPanel.initialize();
        _changePasswordPanel.setVisible(true);
    }

    void onChangePasswordChangeButtonPressed() {

        try {

            // A missing presenter throws a NullPointerException, which this catch does not handle.
            // Only an IOException from the presenter becomes the red error popup.
            Preconditions.checkNotNull(_presenter, "Presenter has not been set");
            _presenter.changePassword(
                _changePasswordPanel.getCurrentPassword(),
                _changePasswordPanel.getNewPassword(),
                _changePasswordPanel.getConfirmNewPassword());
        }
        catch(IOException ioException) {

            LOGGER.error("Unable to change password.", ioException);
            JOptionPane.showMessageDialog(this, _errorPopupLabel);
        }
    }

    public void onChangePasswordCancelButtonPressed() {

        _changePasswordPanel.initialize();
        _changePasswordPanel.setVisible(false);
    }

    private void setupComponents() {

        setLayout(new MigLayout());

        // The change-password panel starts hidden; within this class, only showChangePassword
        // makes it visible.
        _changePasswordPanel.setVisible(false);

        _errorPopupLabel.setForeground(Color.RED);
    }

    private void layoutContent() {

        add(_defaultPasswordLabel, "align left top, wrap");

        add(_changePasswordButton, "span 2, wrap");

        add(_changePasswordPanel, "wrap");
    }
}
