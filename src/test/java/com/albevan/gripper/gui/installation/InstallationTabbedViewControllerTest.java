/*
 * Drives the installation screen's tab controller through real Swing components. The dashboard and
 * about controllers are anonymous subclasses that log their activation hooks into a list, and the
 * configuration and calibration tabs are built from null or do-nothing collaborators. Tabs are
 * chosen by clicking the menu button whose text matches. The log shows that choosing a tab while
 * the installation is inactive only changes visibility, that activation goes to the dashboard even
 * though About was chosen earlier, that choosing a tab while active deactivates the previous one
 * and activates the new one, and that deactivation reaches the tab shown.
 */
package com.albevan.gripper.gui.installation;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.auth.model.AuthenticationModel;
import com.albevan.gripper.gui.installation.about.AboutViewController;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.FirmwareVersionPresenter;
import com.albevan.gripper.gui.installation.about.firmwareUpgrade.GripperFirmwareVersionView;
import com.albevan.gripper.gui.installation.calibration.CalibrationViewController;
import com.albevan.gripper.gui.installation.calibration.wizard.CalibrationWizardViewController;
import com.albevan.gripper.gui.installation.configuration.InstallationConfigurationViewController;
import com.albevan.gripper.gui.installation.dashboard.InstallationDashboardViewController;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeCommandSenderAsync;
import com.albevan.grippers.service.firmwareUpgrade.FirmwareUpgradeStateChecker;
import com.albevan.gui.swing.view.tabbed.menu.HorizontalMenuTabbedPane;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import org.junit.jupiter.api.Test;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

class InstallationTabbedViewControllerTest {

    @Test
    void choosingATabShowsItsViewAndActivatesItOnlyWhileTheInstallationIsActive() {
        // Creating frames in a headless JVM throws HeadlessException, so the test is skipped there
        // instead of failing.
        assumeFalse(GraphicsEnvironment.isHeadless(), "the calibration wizard frames need a display: run under xvfb-run");
        List<String> events = new ArrayList<>();
        // Overriding both hooks replaces the real activation code with a log entry, so only the
        // order of calls is checked.
        InstallationDashboardViewController dashboard = new InstallationDashboardViewController(null, null, null, null, null) {
            @Override
            public void onActivated() {
                events.add("dashboard activated");
            }

            @Override
            public void onDeactivated() {
                events.add("dashboard deactivated");
            }
        };
        // The about controller gets a real firmware view and a presenter built from null
        // collaborators, because its view's visibility is asserted.
        AboutViewController about = new AboutViewController(null, null, new GripperFirmwareVersionView(), firmwareVersionPresenter()) {
            @Override
            public void onActivated() {
                events.add("about activated");
            }

            @Override
            public void onDeactivated() {
                events.add("about deactivated");
            }
        };
        InstallationTabbedViewController controller = createController(dashboard, about);
        // The dashboard is the tab shown when the controller is first built.
        assertTrue(dashboard.getView().isVisible());

        chooseTab(controller, "About");
        assertTrue(about.getView().isVisible());
        assertFalse(dashboard.getView().isVisible());
        // Activation is logged for the dashboard, not for About, even though About was the last
        // tab chosen.
        controller.onActivated(null, null);
        // Choosing About while active deactivates the dashboard and activates About, which is the
        // middle of the expected log.
        chooseTab(controller, "About");
        controller.onDeactivated();

        assertEquals(Arrays.asList("dashboard activated", "dashboard deactivated", "about activated", "about deactivated"), events);
    }

    /**
     * Builds the tab controller with its four child controllers in tab order. Guice builds the
     * configuration controller from proxy collaborators and a fixed named password constant, and
     * the same ViewAPIProvider proxy goes to the calibration wizard.
     */
    private static InstallationTabbedViewController createController(InstallationDashboardViewController dashboard, AboutViewController about) {
        ViewAPIProvider viewApi = nothing(ViewAPIProvider.class);
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(ViewAPIProvider.class).toInstance(viewApi);
            binder.bind(RealtimeClientListenersService.class).toInstance(nothing(RealtimeClientListenersService.class));
            binder.bind(CommandRanges.class).toInstance(nothing(CommandRanges.class));
            binder.bind(AuthenticationModel.class).toInstance(nothing(AuthenticationModel.class));
            binder.bindConstant().annotatedWith(Names.named("DEFAULT_LIMITATOR_PASSWORD")).to("0000");
        });
        return new InstallationTabbedViewController(new InstallationTabbedView(new HorizontalMenuTabbedPane()), dashboard,
                injector.getInstance(InstallationConfigurationViewController.class),
                new CalibrationViewController(null, null, new CalibrationWizardViewController(viewApi), null, null, null), about);
    }

    private static FirmwareVersionPresenter firmwareVersionPresenter() {
        return new FirmwareVersionPresenter(null, new FirmwareUpgradeCommandSenderAsync(null, null), new FirmwareUpgradeStateChecker(null, null));
    }

    private static void chooseTab(InstallationTabbedViewController controller, String title) {
        // The view was built around a HorizontalMenuTabbedPane in createController, so this cast
        // holds, and each menu component is a tab button.
        HorizontalMenuTabbedPane tabbedPane = (HorizontalMenuTabbedPane) controller.getView().getTabbedView();
        // findFirst().get() throws NoSuchElementException if no button has this title; doClick
        // runs the button's listeners on this thread, as a user click would.
        Arrays.stream(tabbedPane.getMenu().getComponents()).map(AbstractButton.class::cast)
                .filter(tab -> tab.getText().equals(title)).findFirst().get().doClick();
    }

    /**
     * Stands for a collaborator that these screens only hold on to: every call returns null, or such a
     * stand-in for an interface.
     */
    private static <T> T nothing(Class<T> type) {
        // Each call on the proxy returns null, except that a method returning an interface gets
        // another such proxy, so chained calls reach an object instead of null. A method with a
        // primitive return type would throw NullPointerException when the null is unboxed.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, arguments) -> method.getReturnType().isInterface() ? nothing(method.getReturnType()) : null));
    }
}
