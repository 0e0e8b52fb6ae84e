/*
 * Renders entries exactly as the default renderer does, except that a null value is shown as a
 * fixed title.
 */
package com.albevan.gripper.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a title in place of the selection while nothing is selected.
 */
public class TitledListCellRenderer extends DefaultListCellRenderer {

    private final String _title;

    public TitledListCellRenderer(String title) {
        _title = title;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A combo box with no selection asks for its displayed cell with a null value, so the
        // title appears there.
        return super.getListCellRendererComponent(list, value == null ? _title : value, index, isSelected, cellHasFocus);
    }
}
