package com.albevan.gui.swing.comboBox;

import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Fills and selects combo boxes from code. Item listeners are told only of the user's choices,
 * never of these programmatic selections.
 */
public class ComboBoxService {

	public <T> void configureComboBox(JComboBox<ComboBoxItem<T>> comboBox, List<ComboBoxItem<T>> items, ComboBoxItem<T> selectedItem) {
		ItemListener[] itemListeners = removeItemListeners(comboBox);
		comboBox.setModel(new DefaultComboBoxModel<>(new Vector<>(items)));
		comboBox.setSelectedItem(selectedItem);
		addItemListeners(comboBox, itemListeners);
	}

	/**
	 * Selects the entry whose value matches the given item's value.
	 */
	public <T> void setSelectedComboBoxItem(JComboBox<ComboBoxItem<T>> comboBox, ComboBoxItem<T> selectedItem) {
		ItemListener[] itemListeners = removeItemListeners(comboBox);
		comboBox.setSelectedItem(selectedItem);
		addItemListeners(comboBox, itemListeners);
	}

	private static ItemListener[] removeItemListeners(JComboBox<?> comboBox) {
		ItemListener[] itemListeners = comboBox.getItemListeners();
		for (ItemListener itemListener : itemListeners) {
			comboBox.removeItemListener(itemListener);
		}
		return itemListeners;
	}

	private static void addItemListeners(JComboBox<?> comboBox, ItemListener[] itemListeners) {
		for (ItemListener itemListener : itemListeners) {
			comboBox.addItemListener(itemListener);
		}
	}
}
