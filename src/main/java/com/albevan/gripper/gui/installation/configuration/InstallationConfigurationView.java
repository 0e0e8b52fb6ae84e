/*
 * Builds the configuration tab's panel from three injected sub-views: a header holding a
 * horizontal line at the top, and below it a grid with the speed/force limits view, the
 * change-password view and the authentication view. The constructor stores the sub-views and
 * creates the inner panels, then runs setupComponents before layoutContent so the layouts exist
 * before any children are added.
 */
package com.albevan.gripper.gui.installation.configuration;

import com.albevan.auth.ui.UrAuthenticationView;
import com.albevan.auth.ui.UrChangePasswordView;
import com.albevan.gripper.gui.installation.HorizontalLine;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

class InstallationConfigurationView extends JPanel {
    
    private final UrSpeedForceLimitsView _limitsConfigurationView;
    private final UrAuthenticationView _urAuthenticationView;
    private final UrChangePasswordView _urChangePasswordView;

    private final JPanel _headerPanel;
    private final JPanel _configurationPanel;
    private final HorizontalLine _horizontalLine;

    InstallationConfigurationView(UrSpeedForceLimitsView limitsConfigurationView, UrAuthenticationView urAuthenticationView, UrChangePasswordView urChangePasswordView) {
        _limitsConfigurationView = limitsConfigurationView;
        _urAuthenticationView = urAuthenticationView;
        _urChangePasswordView = urChangePasswordView;

        _headerPanel = new JPanel();
        _configurationPanel = new JPanel();

        _horizontalLine = new HorizontalLine();

        setupComponents();
        layoutContent();
    }

    /**
     * Only the header line is resized; the grid below keeps sizing itself through its layout.
     */
    public void setPanelWidth(int width) {
        _horizontalLine.setWidth(width);
    }

    private void setupComponents() {
        _headerPanel.setLayout(new BoxLayout(_headerPanel, BoxLayout.Y_AXIS));
        _headerPanel.setOpaque(false);

        // The panel and the header are transparent so the host background shows through, and the
        // empty border leaves a 10-pixel margin on every side.
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setOpaque(false);
        setLayout(new BorderLayout());
    }

    private void layoutContent() {

        _headerPanel.add(_horizontalLine);

        _configurationPanel.setLayout(new MigLayout("align left top", "[]push[]push"));
        _configurationPanel.add(_limitsConfigurationView, "align left top");
        // Spanning two columns and two rows and then wrapping puts the next component, the
        // authentication view, in the next row's first column under the limits view, while the
        // password view stays on the right.
        _configurationPanel.add(_urChangePasswordView, "align right top, span 2 2, wrap");
        _configurationPanel.add(_urAuthenticationView, "align left top");

        add(_headerPanel, BorderLayout.PAGE_START);
        add(_configurationPanel, BorderLayout.CENTER);
    }
}
