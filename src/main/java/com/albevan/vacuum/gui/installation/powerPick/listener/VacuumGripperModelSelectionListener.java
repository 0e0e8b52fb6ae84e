/*
 * Reports the vacuum gripper model picked in a combo box to the installation dashboard presenter.
 * Only SELECTED events are acted on. The model is read from the combo box that fired the event
 * rather than from the event item.
 */
package com.albevan.vacuum.gui.installation.powerPick.listener;

import com.albevan.gui.swing.comboBox.ComboBoxItem;
import com.albevan.vacuum.ui.installation.VacuumGripperModel;
import com.albevan.vacuum.ui.installation.VacuumInstallationDashboardPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class VacuumGripperModelSelectionListener implements ItemListener {

	private final VacuumInstallationDashboardPresenter _presenter;

	public VacuumGripperModelSelectionListener(VacuumInstallationDashboardPresenter presenter) {
		_presenter = presenter;
	}

	@Override
	public void itemStateChanged(ItemEvent itemEvent) {
		if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
			@SuppressWarnings("unchecked")
			JComboBox<ComboBoxItem<VacuumGripperModel>> comboBox = (JComboBox<ComboBoxItem<VacuumGripperModel>>) itemEvent.getSource();
			ComboBoxItem<VacuumGripperModel> selectedModel = (ComboBoxItem<VacuumGripperModel>) comboBox.getSelectedItem();
			// The wrapped model, not the wrapper, is what reaches the presenter.
			_presenter.onVacuumGripperModelChanged(selectedModel.getValue());
		}
	}
}
