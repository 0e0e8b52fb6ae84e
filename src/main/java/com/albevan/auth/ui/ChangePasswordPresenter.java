/*
 * Connects the change-password view to the authentication service: the view's three inputs go to
 * the service, and the ChangePasswordResult it returns is turned into one callback on the view.
 * setView must be called before changePassword or onActivated, since both use the stored view. The
 * view also calls isCurrentPasswordValid to decide whether to show its default-password hint.
 */
package com.albevan.auth.ui;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.albevan.auth.service.AuthenticationService;
import com.albevan.auth.service.ChangePasswordResult;

import java.io.IOException;

public class ChangePasswordPresenter {

    private final AuthenticationService _authenticationService;
    private ChangePasswordView _view;

    @Inject
    ChangePasswordPresenter(AuthenticationService authenticationService) {

        _authenticationService = authenticationService;
    }

    public void setView(ChangePasswordView instance) {

        _view = instance;
    }

    public void onActivated() {

        _view.onActivated();
    }

    void changePassword(
        String currentPassword,
        String newPassword,
        String confirmNewPassword)
        throws IOException {

        // Throws a NullPointerException with this message when setView was never called, before
        // the service is asked anything.
        Preconditions.checkNotNull(_view, "View has not been set");

        ChangePasswordResult changePasswordResult = _authenticationService.changePassword(
            currentPassword,
            newPassword,
            confirmNewPassword
        );

        // Each of these four results maps to exactly one view callback; any other result leaves
        // the view unchanged.
        if (ChangePasswordResult.PASSWORD_CHANGE_SUCCESS.equals(changePasswordResult)) {

            _view.onPasswordChangedSuccess();
        }
        else if (ChangePasswordResult.PASSWORD_CHANGE_FAIL_CURRENT_PASSWORD_MISMATCH.equals(changePasswordResult)) {

            _view.onPasswordChangeFailOnCurrentPasswordMismatch();
        }
        else if (ChangePasswordResult.PASSWORD_CHANGE_FAIL_NEW_PASSWORD_MISMATCH.equals(changePasswordResult)) {

            _view.onPasswordChangeFailOnNewPasswordMismatch();
        } else if (ChangePasswordResult.PASSWORD_CHANGE_FAIL_IDENTICAL_PASSWORD.equals(changePasswordResult)) {

            _view.onPasswordChangeFailOnIdenticalPasswords();
        }
    }

    public boolean isCurrentPasswordValid(String defaultPassword) {

        try {

            return _authenticationService.isPasswordValid(defaultPassword);
        }
        catch (IOException ioException) {

            ioException.printStackTrace();
        }

        // Reached only when the service threw IOException: the stack trace is printed and the
        // password is reported as valid.
        return true;
    }
}
