/*
 * Hosts the standard vacuum toolbar and the power-pick toolbar in one panel. Once
 * setPowerPickViewVisible is called, only one of the two is shown.
 */
package com.albevan.vacuum.gui.toolbar.content;

import com.albevan.vacuum.gui.toolbar.content.powerPick.UrPowerPickToolbarView;
import com.albevan.vacuum.ui.toolbar.VacuumToolbarMainView;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class UrVacuumToolbarMainView extends JPanel implements VacuumToolbarMainView {

    private final UrVacuumToolbarView _vacuumToolbarView;
    private final UrPowerPickToolbarView _powerPickToolbarView;

    public UrVacuumToolbarMainView(UrVacuumToolbarView vacuumToolbarView, UrPowerPickToolbarView powerPickToolbarView) {
        _vacuumToolbarView = vacuumToolbarView;
        _powerPickToolbarView = powerPickToolbarView;
        
        setupComponents();
        layoutContent();
    }

    @Override
    public void setPowerPickViewVisible(boolean visible) {
        // The two views always get opposite visibility: true shows only power-pick, and false
        // shows only the standard view.
        _vacuumToolbarView.setVisible(!visible);
        _powerPickToolbarView.setVisible(visible);
        // Revalidate recomputes the layout after the visibility change, then repaint redraws the
        // panel.
        revalidate();
        repaint();
    }

    private void setupComponents() {
        // hidemode 3 makes invisible components take no space, so the hidden view leaves no gap.
        setLayout(new MigLayout("hidemode 3"));
    }

    private void layoutContent() {
        add(_vacuumToolbarView);
        add(_powerPickToolbarView);
    }
}
