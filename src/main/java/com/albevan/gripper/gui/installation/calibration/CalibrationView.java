/*
 * A vertical container that the caller rebuilds. It clears everything, then adds either a line and
 * header or a no-gripper warning, then one calibration view per gripper with spacing. The map
 * records each added view by gripper so callers can reach it later.
 */
package com.albevan.gripper.gui.installation.calibration;

import static com.albevan.gripper.gui.i18n.GripperI18nManager.translate;

import com.google.common.collect.Maps;
import com.albevan.gripper.domain.model.GripperInterface;
import com.albevan.gripper.gui.installation.HorizontalLine;
import com.albevan.gui.swing.label.AlbevanLabel;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CalibrationView extends JPanel {

    private final Map<GripperInterface, GripperCalibrationView> _gripperCalibrationViews;
    private HorizontalLine _horizontalLine;

    public CalibrationView() {
        this._gripperCalibrationViews = Maps.newHashMap();
        this._horizontalLine = new HorizontalLine();

        setupComponents();
        layoutContent();
    }

    public Map<GripperInterface, GripperCalibrationView> getGripperCalibrationViews() {
        return _gripperCalibrationViews;
    }

    /**
     * After components are added or removed, revalidate lays them out again and repaint redraws
     * them.
     */
    public void refreshGui(){
        repaint();
        revalidate();
    }

    /**
     * Clearing removes both the child components and the map entries, which keeps them in step.
     * The horizontal line survives as the same instance and is added again by
     * displayCalibrationHeaderView.
     */
    public void clear(){
        removeAll();
        _gripperCalibrationViews.clear();
    }

    public HorizontalLine getHorizontalLine(){
        return _horizontalLine;
    }

    public void displayCalibrationHeaderView(CalibrationHeaderView calibrationHeaderView){
        add(_horizontalLine);
        add(calibrationHeaderView);
        add(Box.createRigidArea(new Dimension(0,10)));
    }

    public void displayNoGripperConnectedHeader(){
        add(new AlbevanLabel(translate("Installation.Calibration.Warning.Title")));
    }

    public void displayGripperCalibrationView(GripperCalibrationView calibrationView, GripperInterface gripper){
        // If the same gripper is added twice, the map keeps only the newer view, while the older
        // view stays on screen as a child.
        _gripperCalibrationViews.put(gripper, calibrationView);
        add(calibrationView);
        add(Box.createRigidArea(new Dimension(0,10)));
    }

    private void setupComponents() {
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setOpaque(false);
    }

    private void layoutContent() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

}
