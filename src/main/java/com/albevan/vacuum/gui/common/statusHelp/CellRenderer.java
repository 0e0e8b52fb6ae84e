/*
 * Draws each help-table cell as a top-aligned, centred HTML label with a black rule on its right
 * edge, and sets that column's preferred width on every render call.
 */
package com.albevan.vacuum.gui.common.statusHelp;

import com.google.common.collect.ImmutableMap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

class CellRenderer extends JLabel implements TableCellRenderer {
	/**
	 * Pixel widths keyed by column index. Only keys 0 to 2 exist, which matches the three columns
	 * of TableModel.
	 */
	private static final Map<Integer, Integer> COLUMN_WIDTHS = ImmutableMap.of(0, 80, 1, 300, 2, 300);
	private static final Dimension PANEL_DIMENSION = new Dimension(670, 400);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Wrapping the text in html lets a long help text break across lines inside its row
		// instead of staying on one line.
		setText("<html>" + value + "</html>");
		setOpaque(false);
		setColumnWidth(table, column);
		setVerticalAlignment(SwingConstants.TOP);
		setPreferredSize(PANEL_DIMENSION);
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));
		setHorizontalAlignment(SwingConstants.CENTER);
		// The same label instance is returned for every cell, so each call must reset all of its
		// properties.
		return this;
	}

	private void setColumnWidth(JTable table, int column) {
		table.getColumnModel().getColumn(column).setPreferredWidth((COLUMN_WIDTHS.get(column)));
	}
}
