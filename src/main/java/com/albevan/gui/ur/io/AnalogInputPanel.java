package com.albevan.gui.ur.io;

import com.albevan.gui.core.ItemState;

import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Picks one analog input by its alias name, or none.
 */
public class AnalogInputPanel extends JPanel {
	public static final String NONE_SELECTED_NAME = "<None>";

	private final JComboBox<String> _inputComboBox = new JComboBox<>();

	public AnalogInputPanel() {
		setLayout(new MigLayout("ins 0"));
		add(_inputComboBox, "w 200!");
	}

	/**
	 * Selects the given alias, or the none entry for "", "None" or a name not in the list. Fires no
	 * item event.
	 */
	public void initialize(List<String> aliasNames, String selectedAlias, ItemState itemState) {
		_inputComboBox.setModel(createModel(aliasNames, selectedAlias));
	}

	public void attachListeners(ItemListener itemListener) {
		_inputComboBox.addItemListener(itemListener);
	}

	static DefaultComboBoxModel<String> createModel(List<String> aliasNames, String selectedAlias) {
		DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
		model.addElement(NONE_SELECTED_NAME);
		for (String aliasName : aliasNames) {
			model.addElement(aliasName);
		}
		model.setSelectedItem(aliasNames.contains(selectedAlias) ? selectedAlias : NONE_SELECTED_NAME);
		return model;
	}
}
