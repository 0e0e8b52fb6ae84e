/*
 * Checks that DigitalOutputPanel shows NONE_SELECTED_NAME for an output that is empty, "None" or
 * not among the alias names, and shows a listed alias as itself. Initializing fires nothing to the
 * attached listener, while a later selection fires it. The combo box is taken as the panel's first
 * child.
 */
package com.albevan.gui.ur.io;

import com.albevan.gui.core.ItemState;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DigitalOutputPanelTest {

	@Test
	void showsNoneForAnUnsetOutputAndNotifiesOnlyTheUsersChoices() {
		final List<String> calls = new ArrayList<>();
		DigitalOutputPanel panel = new DigitalOutputPanel();
		// Each item event is recorded as text: "selected " plus the item, or "deselected".
		panel.attachListeners(event -> calls.add(event.getStateChange() == ItemEvent.SELECTED ? "selected " + event.getItem() : "deselected"), null);
		JComboBox<?> outputs = (JComboBox<?>) panel.getComponent(0);
		List<String> aliasNames = Arrays.asList("ppick_blowoff_1", "ppick_vacuum_1");

		// "digital_out[7]" stands for a name absent from aliasNames, which also falls back to
		// none.
		for (String unset : Arrays.asList("", "None", "digital_out[7]")) {
			panel.initialize(aliasNames, unset, ItemState.VALID);
			assertEquals(DigitalOutputPanel.NONE_SELECTED_NAME, outputs.getSelectedItem());
		}
		panel.initialize(aliasNames, "ppick_vacuum_1", ItemState.VALID);
		assertEquals("ppick_vacuum_1", outputs.getSelectedItem());
		assertEquals(0, calls.size());

		// Index 1 holds ppick_blowoff_1, so the none entry comes first and the aliases follow in
		// the given order; the change fires a deselect before the select.
		outputs.setSelectedIndex(1);
		assertEquals(Arrays.asList("deselected", "selected ppick_blowoff_1"), calls);
	}
}
