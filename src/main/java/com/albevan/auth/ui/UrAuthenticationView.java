/*
 * Swing panel for locking and unlocking access with a password. A CardLayout switches it between
 * an unlock card (password field, unlock button, red status label) and a lock card (lock button).
 * The three listeners call unlock or lock, which delegate to the presenter. The presenter then
 * answers with onUnlockSuccess, onUnlockFail or onLock to pick the card. setPresenter must be
 * called before activation or any user action, since the presenter is used without a check.
 */
package com.albevan.auth.ui;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.widgets.keyboard.text.OnMouseClickShowKeyboard;
import com.albevan.gui.widgets.keyboard.text.TextKeyboard;

import java.awt.CardLayout;
import java.awt.Color;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class UrAuthenticationView extends JPanel implements AuthenticationView {

    private static final String PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.Password");
    private static final String WRONG_PASSWORD_TEXT = GripperI18nManager.translate("Installation.Authentication.WrongPassword");
    private static final String UNLOCK_IN_TEXT = GripperI18nManager.translate("Installation.Authentication.Unlock");
    private static final String LOCK_TEXT = GripperI18nManager.translate("Installation.Authentication.Lock");
    private static final String EMPTY_TEXT = "";

    /**
     * Fixed width in pixels for the layout columns; the trailing ! in the MigLayout column specs
     * keeps that size fixed.
     */
    private static final int COLUMN_WIDTH = 115;

    /**
     * Switches _panel between the unlock and lock cards, using the names the panels get in
     * layoutContent.
     */
    private final CardLayout _loginCardLayout = new CardLayout();

    private final JPanel _panel = new JPanel(_loginCardLayout);
    private final JPanel _unlockPanel = new JPanel();
    private final JPanel _lockPanel = new JPanel();

    private final JLabel _passwordLabel = new JLabel(PASSWORD_TEXT);
    private final JPasswordField _passwordTextField = new JPasswordField();
    private final JButton _unlockButton = new JButton(UNLOCK_IN_TEXT);
    private final JButton _lockButton = new JButton(LOCK_TEXT);
    private final JLabel _unlockStatusLabel = new JLabel();

    private AuthenticationPresenter _presenter;

    public UrAuthenticationView() {

        // Both Enter in the password field and the unlock button lead to unlock, so either one
        // submits the password.
        _unlockButton.addActionListener(new UnlockButtonActionListener(this));
        _lockButton.addActionListener(new LockButtonActionListener(this));
        _passwordTextField.addActionListener(new PasswordTextFieldActionListener(this));

        setupComponents();
        layoutContent();
    }

    @Override
    public void setPresenter(AuthenticationPresenter presenter) {

        _presenter = presenter;
    }

    @Override
    public void onActivated() {

        lock();
    }

    @Override
    public void onDeactivated() {

        lock();
    }

    @Override
    public void onUnlockSuccess() {

        _unlockStatusLabel.setText(EMPTY_TEXT);
        // After a successful unlock, the lock card is shown, so the Lock button is the only
        // control left. Any earlier error text is cleared first.
        _loginCardLayout.show(_panel, _lockPanel.getName());
    }

    @Override
    public void onUnlockFail() {

        showErrorMessage(WRONG_PASSWORD_TEXT);
    }

    @Override
    public void onLock() {

        _unlockStatusLabel.setText(EMPTY_TEXT);
        _passwordTextField.setText(EMPTY_TEXT);
        // Returns to the unlock card with an empty field that has focus, ready for the next
        // password.
        _loginCardLayout.show(_panel, _unlockPanel.getName());
        _passwordTextField.requestFocus();
    }

    @Override
    public void setUserControlEnabled(final boolean isEnabled) {

        // The enable changes are queued onto the Swing event thread, so this method may be called
        // from any thread. isEnabled is final so that the Runnable can capture it.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                _passwordTextField.setEnabled(isEnabled);
                _unlockButton.setEnabled(isEnabled);
                _lockButton.setEnabled(isEnabled);
            }
        });
    }

    public void setKeyboard(TextKeyboard keyboard){

        _passwordTextField.addMouseListener( new OnMouseClickShowKeyboard( _passwordTextField, keyboard ) );
    }

    void showErrorMessage(String message) {

        // Shared by the wrong-password path and the unlock-button IOException path. It keeps the
        // user on the unlock card, with the message shown and the field cleared.
        _unlockStatusLabel.setText(message);
        _passwordTextField.setText(EMPTY_TEXT);
        _loginCardLayout.show(_panel, _unlockPanel.getName());
        _passwordTextField.requestFocus();
    }

    void unlock() throws IOException {

        // JPasswordField returns a char array, which is turned into a String for the presenter.
        _presenter.unlock(new String(_passwordTextField.getPassword()));
    }

    void lock() {

        _presenter.lock();
    }

    private void setupComponents() {

        setLayout(new MigLayout("align left top"));

        _unlockPanel.setLayout(new MigLayout(
            "align left top",
            "[140!][" + COLUMN_WIDTH + "!]"));

        _lockPanel.setLayout(new MigLayout(
            "align left top",
            "[" + COLUMN_WIDTH + "!][" + COLUMN_WIDTH + "!]"));

        _unlockStatusLabel.setHorizontalAlignment(JLabel.CENTER);
        _unlockStatusLabel.setForeground(Color.RED);
    }

    private void layoutContent() {

        _unlockPanel.add(_passwordLabel);
        _unlockPanel.add(_passwordTextField, "growx, wrap");
        _unlockPanel.add(_unlockButton, "span 2, growx, center, wrap");
        _unlockPanel.add(_unlockStatusLabel, "span 2, growx, center, wrap");

        _lockPanel.add(_lockButton, "span 2, growx, center, wrap");

        // These names are the CardLayout keys used by every show call, so they must be unique and
        // must be set before the panels are added.
        _unlockPanel.setName("UnlockPanel");
        _lockPanel.setName("LockPanel");
        _panel.add(_unlockPanel, _unlockPanel.getName());
        _panel.add(_lockPanel, _lockPanel.getName());
        add(_panel, "split 2");
    }
}
