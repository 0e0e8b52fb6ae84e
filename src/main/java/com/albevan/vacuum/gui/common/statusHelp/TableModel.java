/*
 * Supplies a read-only grid of four rows by three columns of translated help texts, plus
 * translated column titles. Every column is reported as String, so the table picks its String
 * renderer for all cells.
 */
package com.albevan.vacuum.gui.common.statusHelp;

import com.albevan.vacuum.gui.i18n.VacuumI18nManager;

import javax.swing.table.AbstractTableModel;

class TableModel extends AbstractTableModel {
	/**
	 * The translations are fetched once, when the class is initialised; later calls only read the
	 * stored strings. Each inner array must have as many entries as HEADER_CELL_TEXTS, because the
	 * column count comes from that array.
	 */
	private static String[][] TABLE_CELL_TEXTS = new String[][]{
			new String[]{
					VacuumI18nManager.translate("Vacuum.Help.Table.Row0.Column0"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row0.Column1"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row0.Column2")
			},
			new String[]{
					VacuumI18nManager.translate("Vacuum.Help.Table.Row1.Column0"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row1.Column1"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row1.Column2")
			},
			new String[]{
					VacuumI18nManager.translate("Vacuum.Help.Table.Row2.Column0"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row2.Column1"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row2.Column2")
			},
			new String[]{
					VacuumI18nManager.translate("Vacuum.Help.Table.Row3.Column0"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row3.Column1"),
					VacuumI18nManager.translate("Vacuum.Help.Table.Row3.Column2")
			}
	};
	private static String[] HEADER_CELL_TEXTS = new String[]{
			VacuumI18nManager.translate("Vacuum.Help.Table.Header.Column0"),
			VacuumI18nManager.translate("Vacuum.Help.Table.Header.Column1"),
			VacuumI18nManager.translate("Vacuum.Help.Table.Header.Column2")
	};

	@Override
	public int getRowCount() {
		// Row count is the number of inner arrays, which is four here.
		return TABLE_CELL_TEXTS.length;
	}

	@Override
	public int getColumnCount() {
		// Column count is taken from the header titles (three), so getValueAt reads indices 0 to 2
		// of each row.
		return HEADER_CELL_TEXTS.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return HEADER_CELL_TEXTS[columnIndex];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return TABLE_CELL_TEXTS[rowIndex][columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}
}
