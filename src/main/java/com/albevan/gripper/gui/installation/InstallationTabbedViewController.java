/*
 * Coordinates the installation tabs built from four controllers: dashboard, configuration,
 * calibration and about. The base class receives all four, while the dashboard, calibration and
 * about controllers are kept here for later wiring. Activation with services hands the data and
 * units services to those tabs, makes the dashboard current and then runs the base activation.
 * Property events from the dashboard afterwards enable or disable the calibration and about tabs.
 */
package com.albevan.gripper.gui.installation;

import com.google.inject.Inject;
import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.gui.installation.about.AboutViewController;
import com.albevan.gripper.gui.installation.calibration.CalibrationViewController;
import com.albevan.gripper.gui.installation.configuration.InstallationConfigurationViewController;
import com.albevan.gripper.gui.installation.dashboard.InstallationDashboardViewController;
import com.albevan.gripper.infra.robot.service.AdaptiveGripperWristOptionsModel;
import com.albevan.gripper.infra.robot.service.InstallationDataModelService;
import com.albevan.gui.swing.controller.ViewController;
import com.albevan.gui.swing.controller.tabbed.IconTab;
import com.albevan.gui.swing.controller.tabbed.TabbedViewController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

/**
 * Controller for the installation tabbed view
 */
public class InstallationTabbedViewController extends TabbedViewController<InstallationTabbedView> implements PropertyChangeListener {

    private final InstallationDashboardViewController _dashboardViewController;
    private final CalibrationViewController _calibrationViewController;
    private final AboutViewController _aboutViewController;

    @Inject
    public InstallationTabbedViewController(InstallationTabbedView installationTabbedView,
                                            InstallationDashboardViewController dashboardViewController,
                                            InstallationConfigurationViewController configurationViewController,
                                            CalibrationViewController calibrationViewController,
                                            AboutViewController aboutViewController) {

        super(installationTabbedView, dashboardViewController, configurationViewController, calibrationViewController, aboutViewController);

        _dashboardViewController = dashboardViewController;
        _calibrationViewController = calibrationViewController;
        _aboutViewController = aboutViewController;

        // Only the dashboard is listened to, so only its events can toggle the other tabs.
        _dashboardViewController.addPropertyChangeListener(this);
    }

    /**
     * Delegates to the base class, and is also the last step of the two-argument activation below.
     */
    @Override
    public void onActivated() {
        super.onActivated();
    }

    /**
     * The services are assigned first, so that they are already in place when the dashboard
     * becomes current and the base activation runs.
     */
    public void onActivated(PositionUnitsService positionUnitsService, InstallationDataModelService installationDataModelService) {
        _dashboardViewController.setInstallationDataModelService(installationDataModelService);
        _calibrationViewController.setInstallationDataModelService(installationDataModelService);
        _calibrationViewController.setPositionUnitsService(positionUnitsService);
        // The about tab gets a wrist options model built over the same installation data service.
        _aboutViewController.setWristOptionModel(new AdaptiveGripperWristOptionsModel(installationDataModelService));

        setCurrentViewController(_dashboardViewController);

        onActivated();
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Any other property name is ignored, and the new value is read as a Boolean enable flag.
        if(propertyChangeEvent.getPropertyName().equals("RefreshCalibrationTab")){
            setCalibrationTabEnabled((Boolean) propertyChangeEvent.getNewValue());
        }
        else if(propertyChangeEvent.getPropertyName().equals("RefreshAboutTab")){
            setAboutTabEnabled((Boolean) propertyChangeEvent.getNewValue());
        }
    }

    @Override
    protected void addTab(ViewController viewController) {
        // Every controller passed to the constructor must implement IconTab, because this cast
        // fails otherwise; each tab shows the controller's name, icon and view.
        IconTab iconTab = (IconTab) viewController;
        ImageIcon icon = iconTab.getIcon();

        _tabbedView.addTab(viewController.getName(), icon, viewController.getView());
    }

    private void setCalibrationTabEnabled(boolean enabled) {
        setViewControllerEnabled(_calibrationViewController, enabled);
    }

    private void setAboutTabEnabled(boolean enabled) {
        setViewControllerEnabled(_aboutViewController, enabled);
    }
}
