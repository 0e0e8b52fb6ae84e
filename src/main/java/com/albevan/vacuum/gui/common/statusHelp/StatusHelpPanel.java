/*
 * Builds a fixed 670 by 400 help panel: a blue header strip docked on top, and below it a
 * read-only table of translated status texts. CellRenderer draws the body cells and
 * HeaderCellRenderer draws the column titles. The table and its header sit directly in a MigLayout
 * panel rather than a scroll pane, so the header has to be placed by hand above the rows.
 */
package com.albevan.vacuum.gui.common.statusHelp;

import com.albevan.gui.swing.style.AlbevanStyle;
import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class StatusHelpPanel extends JPanel {
	private static final String STATUS_DEFINITIONS = VacuumI18nManager.translate("Vacuum.Help.Title");
	private static final Dimension PANEL_DIMENSION = new Dimension(670, 400);
	private static final int ROW_HEIGHT = 70;

	public StatusHelpPanel() {
		setLayout(new MigLayout("insets 10, fill"));
		JLabel header = createHeader();
		JPanel tablePanel = createTablePanel();
		setupComponents();
		layoutComponents(header, tablePanel);
	}

	private JLabel createHeader() {
		JLabel header = new JLabel(STATUS_DEFINITIONS);
		header.setOpaque(true);
		header.setBackground(AlbevanStyle.ALBEVAN_BLUE);
		header.setForeground(Color.WHITE);
		header.setHorizontalAlignment(SwingConstants.CENTER);
		return header;
	}

	private JPanel createTablePanel() {
		JPanel tablePanel = new JPanel(new MigLayout("align center top, insets 0, fill"));
		JTable table = createTable();
		// A JTable shows its header automatically only inside a JScrollPane. Here the header
		// component is added explicitly, and "wrap 0" starts the table on the next row with no
		// gap.
		tablePanel.add(table.getTableHeader(), "growx, wrap 0");
		tablePanel.add(table, "growx");
		return tablePanel;
	}

	private void setupComponents() {
		setPreferredSize(PANEL_DIMENSION);
	}

	private void layoutComponents(JLabel header, JPanel tablePanel) {
		add(header, "dock north, growx");
		add(tablePanel, "growx");
	}

	private JTable createTable() {
		JTable table = new JTable(new TableModel());
		// TableModel reports String.class for every column, so this renderer handles every body
		// cell.
		table.setDefaultRenderer(String.class, new CellRenderer());
		table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
		table.getTableHeader().setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, Color.BLACK));
		// Rows are 70 pixels high, which gives the wrapped HTML text in each cell room for several
		// lines.
		table.setRowHeight(ROW_HEIGHT);
		table.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		table.setOpaque(false);
		// Disabling the table blocks selection and editing, so it serves only as a display.
		table.setEnabled(false);
		table.getTableHeader().setReorderingAllowed(false);
		return table;
	}
}
