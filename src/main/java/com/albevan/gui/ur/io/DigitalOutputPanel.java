package com.albevan.gui.ur.io;

import com.albevan.gui.core.ItemState;
import com.albevan.gui.core.io.TestDigitalOutputPresenter;
import com.albevan.gui.swing.resource.GuiSwingImageLoader;

import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Picks one digital output by its alias name, or none, with a press-and-hold button that sets the
 * selected output while it is held.
 */
public class DigitalOutputPanel extends JPanel {
	public static final String NONE_SELECTED_NAME = AnalogInputPanel.NONE_SELECTED_NAME;

	private final JComboBox<String> _outputComboBox = new JComboBox<>();
	private final JButton _testButton = new JButton(GuiSwingImageLoader.getInstance().getPressAndHoldIcon());

	public DigitalOutputPanel() {
		_testButton.setPressedIcon(GuiSwingImageLoader.getInstance().getPressAndHoldWhiteIcon());
		setLayout(new MigLayout("ins 0"));
		add(_outputComboBox, "w 200!");
		add(_testButton);
	}

	/**
	 * Selects the given alias, or the none entry for "", "None" or a name not in the list. Fires no
	 * item event.
	 */
	public void initialize(List<String> aliasNames, String selectedAlias, ItemState itemState) {
		_outputComboBox.setModel(AnalogInputPanel.createModel(aliasNames, selectedAlias));
	}

	public void attachListeners(ItemListener itemListener, final TestDigitalOutputPresenter testDigitalOutputPresenter) {
		_outputComboBox.addItemListener(itemListener);
		_testButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent mouseEvent) {
				testDigitalOutputPresenter.testDigitalOutput(getSelectedName());
			}

			@Override
			public void mouseReleased(MouseEvent mouseEvent) {
				testDigitalOutputPresenter.stopDigitalOutputTest(getSelectedName());
			}
		});
	}

	private String getSelectedName() {
		return (String) _outputComboBox.getSelectedItem();
	}
}
