/*
 * Renders header cells with one shared label that each call reconfigures from the table's font and
 * the cell's value.
 */
package com.albevan.vacuum.gui.common.statusHelp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Bold, centred column titles, separated like the cells below them.
 */
class HeaderCellRenderer extends JLabel implements TableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setText("<html>" + value + "</html>");
		setFont(table.getFont().deriveFont(Font.BOLD));
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));
		// The same label is returned for every column, so each property it uses must be set again
		// on every call.
		return this;
	}
}
