/*
 * Lets the toolbar presenter show or hide the PowerPick panel.
 */
package com.albevan.vacuum.ui.toolbar;

public interface VacuumToolbarMainView {
    void setPowerPickViewVisible(boolean visible);
}
