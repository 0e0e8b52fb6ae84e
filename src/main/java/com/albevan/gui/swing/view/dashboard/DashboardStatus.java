/*
 * The three outcome levels a dashboard can show for a status.
 */
package com.albevan.gui.swing.view.dashboard;

public enum DashboardStatus {
	SUCCESS,
	WARNING,
	ERROR
}
