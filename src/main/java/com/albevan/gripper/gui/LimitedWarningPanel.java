/*
 * An orange panel with fixed size that holds one centered, bold, white label showing the
 * translated "limited" text. The size stays fixed because preferred, minimum and maximum are all
 * set to the same dimension. The constructor styles the label and the panel before adding the
 * label.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.gui.i18n.GripperI18nManager;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Label panel containing label "limited".
 * Dimension can be changed in constructor.
 */
public class LimitedWarningPanel extends JPanel {

    private static final String LIMITED_TEXT = GripperI18nManager.translate("GripperProgramNodePanel.Limited");
    private static final Font DEFAULT_FONT = new Font(AlbevanStyle.FONT_NAME, Font.BOLD, 10);
    /**
     * Used only by the no-argument constructor; callers can pass another size.
     */
    private static final Dimension PANEL_DIMENSION = new Dimension(80, 20);

    private final JLabel _limitedTextLabel = new JLabel(LIMITED_TEXT);

    /**
     * User can change limited panel dimension at constructor.
     *
     * @param dimension Limited panel dimension
     */
    LimitedWarningPanel(Dimension dimension) {
        // Styling and layout are set before the label is added, so the label goes into the
        // MigLayout with its font and alignment already applied.
        setupComponents(dimension);
        layoutContent();
    }

    /**
     * Default constructor with default dimensions.
     */
    LimitedWarningPanel() {
        this(PANEL_DIMENSION);
    }

    public Dimension getDimension() {
        // Reports the label's current bounds, not the panel's, so it returns 0x0 until the label
        // has been laid out.
        return new Dimension(_limitedTextLabel.getWidth(), _limitedTextLabel.getHeight());
    }


    private void setupComponents(Dimension dimension) {
        // _limitedTextLabel
        _limitedTextLabel.setForeground(Color.white);
        _limitedTextLabel.setFont(DEFAULT_FONT);
        _limitedTextLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // this panel
        setAlignmentX(0.5f);
        setBackground(Color.ORANGE);
        setPreferredSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        // The MigLayout constraint centers the single label both horizontally and vertically
        // within the fixed size.
        setLayout(new MigLayout("align center center"));
    }

    private void layoutContent() {
        add(_limitedTextLabel);
    }
}
