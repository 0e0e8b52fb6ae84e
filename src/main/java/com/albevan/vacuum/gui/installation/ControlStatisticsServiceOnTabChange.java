/*
 * Starts the statistics service when the tab pane's selected component is named "AboutTab", and
 * stops it on any other selection. This check runs on every change event.
 */
package com.albevan.vacuum.gui.installation;

import com.albevan.vacuum.service.VacuumStatisticsService;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ControlStatisticsServiceOnTabChange implements ChangeListener {
	private static final String ABOUT_TAB_NAME = "AboutTab";
	private final VacuumStatisticsService _vacuumStatisticsService;

	public ControlStatisticsServiceOnTabChange(VacuumStatisticsService vacuumStatisticsService) {
		_vacuumStatisticsService = vacuumStatisticsService;
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent) {
		JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
		// The decision rests on the name set on the selected component. That component's getName
		// returns null if no name was set, and getSelectedComponent returns null when no tab is
		// selected.
		if (sourceTabbedPane.getSelectedComponent().getName().equals(ABOUT_TAB_NAME)) {
			_vacuumStatisticsService.start();
		} else {
			_vacuumStatisticsService.stop();
		}
	}
}
