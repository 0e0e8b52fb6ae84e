/*
 * Wraps an injected horizontal-menu tabbed pane in a transparent panel and exposes it as the
 * tabbed view that a controller fills with tabs.
 */
package com.albevan.gripper.gui.installation;

import com.google.inject.Inject;
import com.albevan.gui.swing.controller.tabbed.TabbedViewContainer;
import com.albevan.gui.swing.view.tabbed.TabbedView;
import com.albevan.gui.swing.view.tabbed.menu.HorizontalMenuTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class InstallationTabbedView extends JPanel implements TabbedViewContainer {

    private final HorizontalMenuTabbedPane _tabbedPane;

    @Inject
    public InstallationTabbedView(HorizontalMenuTabbedPane tabbedPane) {
        this._tabbedPane = tabbedPane;

        // The menu and the pane are made non-opaque so that the background of the enclosing panel
        // shows through them.
        _tabbedPane.getMenu().setOpaque(false);

        _tabbedPane.setOpaque(false);
        _tabbedPane.setName("gripperTabbedPane");

        setLayout(new BorderLayout());
        add(_tabbedPane, BorderLayout.CENTER);
    }
    
    @Override
    public TabbedView getTabbedView() {
        return _tabbedPane;
    }

}
