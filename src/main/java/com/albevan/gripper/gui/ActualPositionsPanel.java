/*
 * Shows the current position of up to four grippers as a horizontal row of text labels. When a
 * gripper has a calibration and the unit type is metric or imperial, the position is converted
 * from percent to millimeters or inches. The four labels are created once and reused: updatePanel
 * empties the panel, sets bounds and fonts for toolbar or fullscreen, and adds back only the
 * labels for the given ids. setPosition only rewrites label text, and setPositionUnitsService must
 * be called before it because its unit checks use that service.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.PositionUnitsService;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gripper.infra.gripper.Gripper;
import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ActualPositionsPanel extends JPanel {

    /**
     * Every label gets this fixed size; its width and height also size the one-gripper bounds.
     */
    private static final Dimension LABEL_DIMENSION           = new Dimension(85, 20);
    private static final Dimension LEFT_GAP_DIMENSION        = new Dimension(8, 0);
    /**
     * Bounds for more than one gripper; the width of 340 fits four 85-wide labels side by side.
     */
    private static final Rectangle MULTIGRIPPERS_BOUNDS_RECTANGLE = new Rectangle(0, 75, 340, LABEL_DIMENSION.height);

    private static final Font TOOLBAR_LABEL_FONT = new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, 10);
    private static final Font FULLSCREEN_LABEL_FONT = new Font(AlbevanStyle.FONT_NAME, Font.PLAIN, 12);

    private static final int PANEL_X_POSITION_FOR_ONE_GRIPPER = 128;
    private static final int PANEL_X_POSITION_FOR_MULTIGRIPPERS = 0;
    private static final int PANEL_Y_POSITION = 55;

    /**
     * Slot i holds the label for gripper id i + 1, so gripper 3 uses index 2; labels keep their
     * text while removed from the panel.
     */
    private final JLabel []             _actualPositionsLabel   = new JLabel[4];
    private       PositionUnitsService  _positionUnitsService;



    public ActualPositionsPanel()
    {
        initializeLabels();
        setupComponents();
    }



    public void setPositionUnitsService(PositionUnitsService positionUnitsService)
    {
        _positionUnitsService = positionUnitsService;
    }



    /**
     * Ids outside 1 to 4 are ignored. Without a calibration, or when the unit type is neither
     * metric nor imperial, the raw percent is shown, so 50.0 becomes "50.00 %".
     */
    public void setPosition(int gripperId, double position)
    {
        if(gripperId < 1 || gripperId > 4)
            return;

        double positionInUserUnits = position;
        String positionSymbol = "%";

        if(isUnitsMillimeters(gripperId))
        {
            positionInUserUnits = _positionUnitsService.getPositionUnitsConverter().convertPercentToMillimeters(gripperId, position);
            positionSymbol = GripperCalibrationModel.DEFAULT_MILLIMETERS_SYMBOL;
        }
        else if(isUnitsInches(gripperId))
        {
            positionInUserUnits = _positionUnitsService.getPositionUnitsConverter().convertPercentToInches(gripperId, position);
            positionSymbol = GripperCalibrationModel.DEFAULT_INCHES_SYMBOL;
        }

        // The number is formatted to two decimals with Locale.US first, so the separator is always
        // a period whatever the default locale.
        String positionText = MessageFormat.format("{0} {1}",
                String.format(Locale.US, "%.2f", positionInUserUnits),
                positionSymbol);

        _actualPositionsLabel[gripperId - 1].setText(positionText);
    }



    /**
     * The gripper id comes from each Gripper, not from the map key.
     */
    public void setPositionsForAllGrippers(Map<Integer, Gripper> grippers)
    {
        for(Gripper gripper : grippers.values())
            setPosition(gripper.getGripperId(), gripper.getPosition());
    }



    /**
     * Zero or one id gives the centred single-gripper layout; more ids give the left-aligned
     * multi-gripper layout. In every case except a single gripper on the toolbar, an 8-pixel gap
     * is added before the labels.
     */
    public void updatePanel(Set<Integer> gripperKeySet, boolean isToolbar)
    {
        this.removeAll();

        if(gripperKeySet.size() <= 1)
        {
            this.setAlignmentX(0.5f);
            if(isToolbar)
                setupComponentsOneGripperOnToolbar();
            else
            {
                setupComponentsOneGripperOnFullscreen();
                this.add(Box.createRigidArea(LEFT_GAP_DIMENSION));
            }
        }
        else
        {
            this.setAlignmentX(0.0f);
            this.add(Box.createRigidArea(LEFT_GAP_DIMENSION));
            if(isToolbar)
                setupComponentsMultiGrippersOnToolbar();
            else
                setupComponentsMultiGrippersOnFullscreen();
        }

        // Labels are appended in the set's iteration order. Ids here index the label array
        // directly, so they must be 1 to 4.
        for(Integer gripperId : gripperKeySet)
            addActualPosition(gripperId);
    }



    /**
     * Both checks need a calibration for the gripper; millimeters are tested first in setPosition,
     * so metric wins if both unit types report true.
     */
    private boolean isUnitsMillimeters(int gripperId)
    {
        return _positionUnitsService.isGripperCalibrationDefined(gripperId) && _positionUnitsService.isPolyScopeUnitTypeMetric();
    }



    private boolean isUnitsInches(int gripperId)
    {
        return _positionUnitsService.isGripperCalibrationDefined(gripperId) && _positionUnitsService.isPolyScopeUnitTypeImperial();
    }



    private void initializeLabels()
    {
        for(int index=0 ; index<4 ; index++)
            _actualPositionsLabel[index] = new JLabel();
    }



    /**
     * Equal minimum, preferred and maximum sizes keep BoxLayout from stretching or shrinking the
     * labels. The panel starts in the one-gripper toolbar layout until updatePanel is called.
     */
    private void setupComponents()
    {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        for (int index = 0; index < 4; index++)
        {
            JLabel label =  _actualPositionsLabel[index];
            
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setAlignmentX(0.5f);
            label.setVerticalTextPosition(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            
            //Set labels size
            label.setPreferredSize(LABEL_DIMENSION);
            label.setMaximumSize(LABEL_DIMENSION);
            label.setMinimumSize(LABEL_DIMENSION);
            
            label.setOpaque(false);
        }

        setupComponentsOneGripperOnToolbar();
    }



    private void setupComponentsOneGripperOnToolbar()
    {
        // The panel is exactly one label wide, placed at x 128.
        this.setBounds(PANEL_X_POSITION_FOR_ONE_GRIPPER, PANEL_Y_POSITION, LABEL_DIMENSION.width, LABEL_DIMENSION.height);
        setFontSizeToToolbar();
    }



    private void setupComponentsMultiGrippersOnToolbar()
    {
        this.setBounds(MULTIGRIPPERS_BOUNDS_RECTANGLE);
        setFontSizeToToolbar();
    }



    private void setupComponentsOneGripperOnFullscreen()
    {
        this.setBounds(PANEL_X_POSITION_FOR_MULTIGRIPPERS, PANEL_Y_POSITION, LABEL_DIMENSION.width, LABEL_DIMENSION.height);
        setFontSizeToFullscreen();
    }



    private void setupComponentsMultiGrippersOnFullscreen()
    {
        this.setBounds(MULTIGRIPPERS_BOUNDS_RECTANGLE);
        setFontSizeToFullscreen();
    }



    /**
     * All four labels get the font, including ones not currently added, so they match when added
     * back.
     */
    private void setFontSizeToToolbar()
    {
        for (int index = 0; index < 4; index++)
            _actualPositionsLabel[index].setFont(TOOLBAR_LABEL_FONT);
    }



    private void setFontSizeToFullscreen()
    {
        for (int index = 0; index < 4; index++)
            _actualPositionsLabel[index].setFont(FULLSCREEN_LABEL_FONT);
    }



    private void addActualPosition(int gripperId)
    {
        add(_actualPositionsLabel[gripperId - 1]);
    }
}
