package com.albevan.gui.ur.io;

import com.albevan.gui.core.ItemState;
import com.albevan.gui.core.io.TestDigitalOutputPresenter;

import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DigitalOutputPanelTest {

	@Test
	void showsNoneForAnUnsetOutputWithoutNotifyingAndTestsTheSelectedOutputWhileHeld() {
		final List<String> calls = new ArrayList<>();
		DigitalOutputPanel panel = new DigitalOutputPanel();
		panel.attachListeners(event -> calls.add(event.getStateChange() == ItemEvent.SELECTED ? "selected " + event.getItem() : "deselected"),
				new TestDigitalOutputPresenter() {
					@Override
					public void testDigitalOutput(String aliasOutputName) {
						calls.add("test " + aliasOutputName);
					}

					@Override
					public void stopDigitalOutputTest(String aliasOutputName) {
						calls.add("stop " + aliasOutputName);
					}
				});
		JComboBox<?> outputs = (JComboBox<?>) panel.getComponent(0);
		JButton testButton = (JButton) panel.getComponent(1);
		List<String> aliasNames = Arrays.asList("ppick_blowoff_1", "ppick_vacuum_1");

		for (String unset : Arrays.asList("", "None", "digital_out[7]")) {
			panel.initialize(aliasNames, unset, ItemState.VALID);
			assertEquals(DigitalOutputPanel.NONE_SELECTED_NAME, outputs.getSelectedItem());
		}
		panel.initialize(aliasNames, "ppick_vacuum_1", ItemState.VALID);
		assertEquals("ppick_vacuum_1", outputs.getSelectedItem());
		assertEquals(0, calls.size());

		outputs.setSelectedIndex(1);
		testButton.dispatchEvent(new MouseEvent(testButton, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		testButton.dispatchEvent(new MouseEvent(testButton, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		assertEquals(Arrays.asList("deselected", "selected ppick_blowoff_1", "test ppick_blowoff_1", "stop ppick_blowoff_1"), calls);
	}
}
