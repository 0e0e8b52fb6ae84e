/*
 * Tabbed container that shows the dashboard panel first and the about panel second, each titled by
 * its own getTitle.
 */
package com.albevan.vacuum.gui.installation;

import javax.swing.JTabbedPane;

public class UrVacuumInstallationView extends JTabbedPane
{

    private UrVacuumInstallationDashboardView _dashboardView;
    private UrVacuumInstallationAboutView _aboutView;

    public UrVacuumInstallationView(UrVacuumInstallationDashboardView dashboardView, UrVacuumInstallationAboutView aboutView)
    {
        _dashboardView = dashboardView;
        _aboutView = aboutView;

        setupComponents();
        addTabs();
    }

    private void setupComponents() {
        // With the scroll policy, tabs stay on one row and scroll instead of wrapping into several
        // rows.
        setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    }

    private void addTabs() {
        add(_dashboardView.getTitle(), _dashboardView);
        add(_aboutView.getTitle(), _aboutView);
    }
}
