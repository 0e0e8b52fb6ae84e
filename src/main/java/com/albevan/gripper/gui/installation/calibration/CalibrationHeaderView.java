/*
 * Builds a fixed-size header row with two captioned icons, one for the closed and one for the open
 * calibration reference. A 420-pixel spacer pushes them to the right, presumably to sit above
 * matching columns of the gripper rows below. The constructor must create the loader and both
 * labels before setup runs, because setup reads all three.
 */
package com.albevan.gripper.gui.installation.calibration;

import static com.albevan.gripper.gui.i18n.GripperI18nManager.translate;

import com.albevan.gripper.gui.resource.GripperImageResourceLoader;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CalibrationHeaderView extends JPanel{

    private static final Dimension DEFAULT_PANEL_SIZE = new Dimension(590, 100);
    private static final Dimension LABEL_DEFAULT_SIZE = new Dimension(80, 80);
    private final GripperImageResourceLoader _imageResourceLoader;
    private final AlbevanLabel _closedLabel;
    private final AlbevanLabel _openLabel;

    public CalibrationHeaderView() {
        _imageResourceLoader = GripperImageResourceLoader.getInstance();
        _closedLabel = new AlbevanLabel();
        _openLabel = new AlbevanLabel();

        setupComponents();
        layoutContent();
    }

    private void setupComponents() {
        setupClosedLabel();
        setupOpenLabel();
        setupFrame();
    }

    private void layoutContent(){
        // The widths add up to the panel's width: 420 + 80 + 10 + 80 = 590.
        add(Box.createRigidArea(new Dimension(420, 0)));
        add(_closedLabel);
        add(Box.createRigidArea(new Dimension(10,0)));
        add(_openLabel);
    }

    private void setupClosedLabel() {
        // Wrapping the caption in html lets long translated text break onto several lines within
        // the 80-pixel label.
        _closedLabel.setText("<html>" + translate("Installation.Calibration.Closed.Title") + "</html>");
        _closedLabel.setIcon(_imageResourceLoader.getGripperCalibrationReferenceClosedIcon());
        _closedLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        setupLabelDefaultSettings(_closedLabel);
    }

    private void setupOpenLabel() {
        _openLabel.setText("<html>" + translate("Installation.Calibration.Open.Title") + "</html>");
        _openLabel.setIcon(_imageResourceLoader.getGripperCalibrationReferenceOpenIcon());
        _openLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        setupLabelDefaultSettings(_openLabel);
    }

    private void setupFrame(){
        // The minimum and maximum sizes are both 590×100, so the parent BoxLayout neither
        // stretches nor shrinks this row.
        setMinimumSize(DEFAULT_PANEL_SIZE);
        setMaximumSize(DEFAULT_PANEL_SIZE);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setOpaque(false);
        setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    private void setupLabelDefaultSettings(AlbevanLabel albevanLabel){
        // The caption sits centred above the icon, and the pair is centred within the label.
        albevanLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        albevanLabel.setVerticalTextPosition(SwingConstants.TOP);
        albevanLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Setting the minimum, maximum and preferred sizes to the same 80×80 keeps each label
        // exactly that size whatever its text.
        albevanLabel.setMinimumSize(LABEL_DEFAULT_SIZE);
        albevanLabel.setMaximumSize(LABEL_DEFAULT_SIZE);
        albevanLabel.setPreferredSize(LABEL_DEFAULT_SIZE);
    }
}
