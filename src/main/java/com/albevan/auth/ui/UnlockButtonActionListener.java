/*
 * Handles clicks on the unlock button by asking the authentication view to unlock with the typed
 * password.
 */
package com.albevan.auth.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnlockButtonActionListener implements ActionListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(UnlockButtonActionListener.class);

    private final UrAuthenticationView _view;

    UnlockButtonActionListener(UrAuthenticationView view) {

        _view = view;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        try {

            _view.unlock();
        }
        catch(IOException ioException) {
            LOGGER.error("Unable to change password.", ioException);
            _view.showErrorMessage(ioException.getMessage());
        }
    }
}
