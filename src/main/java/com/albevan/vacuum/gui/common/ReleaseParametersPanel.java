/*
 * Holds the release advanced panel and an automatic panel as two cards of a CardLayout, showing
 * one at a time. Enablement, the presenter and the shut-off distance are forwarded to the advanced
 * panel only. Cards are added and shown under each panel's getName(), and the advanced panel names
 * itself after its class.
 */
package com.albevan.vacuum.gui.common;

import com.google.inject.Inject;
import com.albevan.vacuum.ui.program.VacuumProgramPresenter;

import java.awt.CardLayout;

import javax.swing.JPanel;

public class ReleaseParametersPanel extends JPanel {
    private final ReleaseAdvancedParametersPanel _releaseAdvancedParametersPanel;
    private final AutomaticParametersPanel _automaticParametersPanel;

    private final JPanel _contentPanel;
    private final CardLayout _cardLayout;

    @Inject
    public ReleaseParametersPanel(ReleaseAdvancedParametersPanel releaseAdvancedParametersPanel,
                                  AutomaticParametersPanel automaticParametersPanel) {
        _releaseAdvancedParametersPanel = releaseAdvancedParametersPanel;
        _automaticParametersPanel = automaticParametersPanel;

        _cardLayout = new CardLayout();
        _contentPanel = new JPanel();

        setupComponents();
        layoutContent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the advanced panel is affected; the automatic panel and this container keep their
        // enabled state.
        _releaseAdvancedParametersPanel.setEnabled(enabled);
    }

    public void attachToPresenter(VacuumProgramPresenter presenter) {
        _releaseAdvancedParametersPanel.attachToPresenter(presenter);
    }

    public void showAutomaticParametersPanel() {
        setSelectedPanel(_automaticParametersPanel);
    }

    public void showAdvancedParametersPanel() {
        setSelectedPanel(_releaseAdvancedParametersPanel);
    }

    public void setShutOffDistance(double shutOffDistance) {
        _releaseAdvancedParametersPanel.setShutOffDistance(shutOffDistance);
    }

    private void setSelectedPanel(JPanel panel) {
        // A name with no matching card leaves the current card showing.
        _cardLayout.show(_contentPanel, panel.getName());
    }

    private void setupComponents() {
        _contentPanel.setLayout(_cardLayout);
    }

    private void layoutContent() {
        // Added first, so the advanced panel is the card shown until a show method is called.
        _contentPanel.add(_releaseAdvancedParametersPanel, _releaseAdvancedParametersPanel.getName());
        _contentPanel.add(_automaticParametersPanel, _automaticParametersPanel.getName());
        add(_contentPanel);
    }
}
