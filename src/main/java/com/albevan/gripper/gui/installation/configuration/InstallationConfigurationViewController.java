/*
 * Wires the installation configuration tab. It builds the panel from the injected limits,
 * authentication and change-password views, links each view to its presenter in both directions,
 * and gives each view an on-screen keyboard built on the platform's user-interaction API. It also
 * registers two listeners: program state changes reach the authentication presenter, and lock or
 * unlock events turn editing of the limits off or on. Tab activation is forwarded to the
 * presenters and resets the header width, and the tab title comes from the translation manager.
 */
package com.albevan.gripper.gui.installation.configuration;

import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.ui.SpeedForceLimitsPresenter;
import com.albevan.auth.service.AuthenticationService;
import com.albevan.auth.ui.AuthenticationPresenter;
import com.albevan.auth.ui.ChangePasswordPresenter;
import com.albevan.auth.ui.SetAuthenticationUserControlOnProgramStateChange;
import com.albevan.auth.ui.UrAuthenticationView;
import com.albevan.auth.ui.UrChangePasswordView;
import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.swing.controller.ViewController;
import com.albevan.gui.swing.controller.tabbed.IconTab;
import com.albevan.gui.widgets.keyboard.numeric.NumericKeyboard;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardInteger;
import com.albevan.gui.widgets.keyboard.text.TextKeyboard;
import com.albevan.gui.widgets.keyboard.text.UrPasswordKeyboard;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import javax.swing.ImageIcon;

public class InstallationConfigurationViewController extends ViewController<InstallationConfigurationView> implements IconTab {

    private final SpeedForceLimitsPresenter _speedForceLimitsPresenter;
    private final AuthenticationPresenter _authenticationPresenter;
    private final ChangePasswordPresenter _changePasswordPresenter;

    @Inject
    public InstallationConfigurationViewController(final UrSpeedForceLimitsView speedForceLimitsView, final SpeedForceLimitsPresenter speedForceLimitsPresenter,
                                                   final UrAuthenticationView urAuthenticationView, final AuthenticationPresenter authenticationPresenter,
                                                   final UrChangePasswordView urChangePasswordView, final ChangePasswordPresenter changePasswordPresenter,
                                                   final ViewAPIProvider viewApiProvider, final  AuthenticationService authenticationService, final RealtimeClientListenersService listenerRegistrationService) {
        // The view must exist before super is called, so it is built inline from the same view
        // instances that are bound to presenters below.
        super(new InstallationConfigurationView(speedForceLimitsView, urAuthenticationView, urChangePasswordView));

        _authenticationPresenter = authenticationPresenter;
        _changePasswordPresenter = changePasswordPresenter;
        _speedForceLimitsPresenter = speedForceLimitsPresenter;

        // Registers with the realtime client listener service a listener built around the
        // authentication presenter, so program-state events reach that presenter without this
        // class polling.
        listenerRegistrationService.addListener(new SetAuthenticationUserControlOnProgramStateChange(_authenticationPresenter));
        // Lock and unlock events from the authentication service switch editing of the speed and
        // force fields on and off through the limits presenter.
        authenticationService.addListener(new UrAuthenticationListener(_speedForceLimitsPresenter));

        // Each bind step calls setPresenter on its view once; the limits view adds new field
        // listeners on every setPresenter call, so binding twice would notify the presenter twice
        // per edit.
        bindSpeedForceLimitPresenter(speedForceLimitsView, speedForceLimitsPresenter, viewApiProvider);
        bindAuthenticationViewPresenter(urAuthenticationView, authenticationPresenter, viewApiProvider);
        bindPasswordChangeViewPresenter(urChangePasswordView, changePasswordPresenter, viewApiProvider);
    }

    @Override
    public String getName() {
        // The title is looked up through the translation manager on each call.
        return GripperI18nManager.translate("Installation.Configuration.Title");
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public void onActivated() {
        super.onActivated();

        // The presenters are activated after the base controller's own activation has run.
        _authenticationPresenter.onActivated();
        _speedForceLimitsPresenter.onActivated();
        _changePasswordPresenter.onActivated();

        // Resets the width of the header's horizontal line on every activation.
        getView().setPanelWidth(1045);
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();

        _authenticationPresenter.onDeactivated();
        _speedForceLimitsPresenter.onDeactivated();
    }

    /**
     * Each call builds a new integer keyboard; the limits view shares one instance between its two
     * fields.
     */
    private NumericKeyboard getNumericKeyboard(final ViewAPIProvider viewApiProvider) {
        return new UrNumericKeyboardInteger(viewApiProvider.getUserInterfaceAPI().getUserInteraction());
    }

    /**
     * Called once per bind, so the authentication and change-password views each get their own
     * password keyboard.
     */
    private TextKeyboard getPasswordKeyboard(final ViewAPIProvider viewApiProvider) {
        return new UrPasswordKeyboard(viewApiProvider.getUserInterfaceAPI().getUserInteraction());
    }

    private void bindSpeedForceLimitPresenter(final UrSpeedForceLimitsView speedForceLimitsView,
                                        final SpeedForceLimitsPresenter speedForceLimitsPresenter, final ViewAPIProvider viewApiProvider) {

        // The link runs both ways: setView gives the presenter the view's setters for values and
        // enabled state, and setPresenter makes the view forward verified input to the presenter.
        speedForceLimitsPresenter.setView(speedForceLimitsView);
        speedForceLimitsView.setPresenter(speedForceLimitsPresenter);
        speedForceLimitsView.setNumericKeyboard(getNumericKeyboard(viewApiProvider));
    }

    private void bindAuthenticationViewPresenter(final UrAuthenticationView urAuthenticationView,
                                   final AuthenticationPresenter authenticationPresenter, final ViewAPIProvider viewApiProvider) {

        authenticationPresenter.setView(urAuthenticationView);
        urAuthenticationView.setPresenter(authenticationPresenter);
        urAuthenticationView.setKeyboard(getPasswordKeyboard(viewApiProvider));
    }

    private void bindPasswordChangeViewPresenter(final UrChangePasswordView urChangePasswordView,
                                                 final ChangePasswordPresenter changePasswordPresenter, final ViewAPIProvider viewApiProvider) {

        changePasswordPresenter.setView(urChangePasswordView);
        urChangePasswordView.setPresenter(changePasswordPresenter);
        urChangePasswordView.setKeyboard(getPasswordKeyboard(viewApiProvider));
    }
}
