/*
 * Checks that setSelectedComboBoxItem picks the configured entry whose value matches, here 2, even
 * though the argument's label ("renamed") differs. It does this without firing the item listener.
 * A later direct selection shows the listener is still attached.
 */
package com.albevan.gui.swing.comboBox;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class ComboBoxServiceTest {

    @Test
    void selectsTheEntryOfTheSameValueWithoutTellingTheItemListeners() {
        ComboBoxService comboBoxService = new ComboBoxService();
        JComboBox<ComboBoxItem<Integer>> comboBox = new JComboBox<>();
        List<Object> selections = new ArrayList<>();
        comboBox.addItemListener(itemEvent -> selections.add(itemEvent.getItem()));
        ComboBoxItem<Integer> first = new ComboBoxItem<>("first", 1);
        ComboBoxItem<Integer> second = new ComboBoxItem<>("second", 2);

        comboBoxService.configureComboBox(comboBox, Arrays.asList(first, second), first);
        comboBoxService.setSelectedComboBoxItem(comboBox, new ComboBoxItem<>("renamed", 2));

        // assertSame shows the box holds the configured entry, not the argument it was asked to
        // match.
        assertSame(second, comboBox.getSelectedItem());
        assertEquals(0, selections.size());

        comboBox.setSelectedItem(first);

        // JComboBox fires DESELECTED for the old item and then SELECTED for the new one; the
        // listener records getItem of each, giving second then first.
        assertEquals(Arrays.asList(second, first), selections);
    }
}
