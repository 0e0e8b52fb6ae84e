/*
 * Callbacks through which the change-password presenter drives its screen: wiring, activation, and
 * one reaction per password-change outcome.
 */
package com.albevan.auth.ui;

public interface ChangePasswordView {

    void setPresenter(ChangePasswordPresenter instance);
    void onActivated();
    void onDeactivated();

    void onPasswordChangedSuccess();

    void onPasswordChangeFailOnCurrentPasswordMismatch();
    void onPasswordChangeFailOnNewPasswordMismatch();
    void onPasswordChangeFailOnIdenticalPasswords();
}
