/*
 * Forwards each click on the lock button to the authentication view's lock, which asks its
 * presenter to lock.
 */
package com.albevan.auth.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LockButtonActionListener implements ActionListener {

    private UrAuthenticationView _view;

    LockButtonActionListener(UrAuthenticationView view) {

        _view = view;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        _view.lock();
    }
}
