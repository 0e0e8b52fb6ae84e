/*
 * Wraps two parameter panels in a CardLayout so that only one shows at a time. Vacuum levels,
 * validation limits, field enablement and the presenter are all forwarded to the advanced panel
 * alone. The constructor stores both panels first. Then setupComponents gives the inner panel its
 * CardLayout, and layoutContent adds the two cards, each keyed by the panel's own getName(). The
 * show methods switch cards by that same name, so the two panels need distinct names for switching
 * to work.
 */
package com.albevan.vacuum.gui.common;

import com.google.inject.Inject;
import com.albevan.vacuum.ui.VacuumPresenter;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class GripParametersPanel extends JPanel {
    private final GripAdvancedParametersPanel _gripAdvancedParametersPanel;
    private final AutomaticParametersPanel _automaticParametersPanel;

    private final JPanel _contentPanel;
    private final CardLayout _cardLayout;

    /**
     * Caps the inner card panel at 400 by 125 pixels; it is set as a maximum size, not a fixed
     * one.
     */
    private static final Dimension DEFAULT_PANEL_DIMENSION = new Dimension(400, 125);

    @Inject
    public GripParametersPanel(GripAdvancedParametersPanel gripAdvancedParametersPanel, AutomaticParametersPanel automaticParametersPanel) {
        _gripAdvancedParametersPanel = gripAdvancedParametersPanel;
        _automaticParametersPanel = automaticParametersPanel;

        _cardLayout = new CardLayout();
        _contentPanel = new JPanel();

        setupComponents();
        layoutContent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the advanced panel is enabled or disabled; the automatic panel and this container's
        // own enabled flag stay as they are.
        _gripAdvancedParametersPanel.setEnabled(enabled);
    }

    public void attachToPresenter(VacuumPresenter presenter) {
        _gripAdvancedParametersPanel.attachToPresenter(presenter);
    }

    public void setMinimumVacuumLevel(double minimumVacuumLevel) {
        _gripAdvancedParametersPanel.setMinimumLevel(minimumVacuumLevel);
    }

    public void setMaximumVacuumLevel(double vacuumMaximumLevel) {
        _gripAdvancedParametersPanel.setMaximumLevel(vacuumMaximumLevel);
    }

    public void setTimeout(double timeout) {
        _gripAdvancedParametersPanel.setTimeout(timeout);
    }

    public void showAutomaticParametersPanel() {
        setSelectedPanel(_automaticParametersPanel);
    }

    public void showAdvancedParametersPanel() {
        setSelectedPanel(_gripAdvancedParametersPanel);
    }

    public void setMinimumVacuumLevelValidation(double maximumAllowedValue) {
        _gripAdvancedParametersPanel.setMinimumVacuumLevelValidation(maximumAllowedValue);
    }

    public void enableMaximumVacuumField(boolean enabled) {
        _gripAdvancedParametersPanel.enableMaximumVacuumField(enabled);
    }

    private void setSelectedPanel(JPanel panel) {
        // CardLayout finds the card by the name it was added under in layoutContent; an unknown
        // name leaves the current card showing.
        _cardLayout.show(_contentPanel, panel.getName());
    }

    private void setupComponents() {
        setLayout(new MigLayout());
        _contentPanel.setLayout(_cardLayout);
        _contentPanel.setMaximumSize(DEFAULT_PANEL_DIMENSION);
    }

    private void layoutContent() {
        // CardLayout shows the first card added until a show method is called, so the advanced
        // panel is visible initially.
        _contentPanel.add(_gripAdvancedParametersPanel, _gripAdvancedParametersPanel.getName());
        _contentPanel.add(_automaticParametersPanel, _automaticParametersPanel.getName());
        add(_contentPanel);
    }
}
