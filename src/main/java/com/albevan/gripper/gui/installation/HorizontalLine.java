/*
 * Draws a thin horizontal separator in the dark gray style colour, 15 pixels high, with a width
 * that defaults to 600 and can be changed later through setWidth.
 */
package com.albevan.gripper.gui.installation;

import com.albevan.gui.swing.style.AlbevanStyle;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class HorizontalLine extends JPanel{

    public static final int LINE_DEFAULT_WIDTH = 600;

    private int _lineWidth = LINE_DEFAULT_WIDTH;

    public HorizontalLine() {
        // Preferred, minimum and maximum are set to the same size so that box layouts neither
        // stretch nor shrink the line.
        setPreferredSize(new Dimension(_lineWidth, 15));
        setMinimumSize(new Dimension(_lineWidth, 15));
        setMaximumSize(new Dimension(_lineWidth, 15));
        setAlignmentX(JPanel.LEFT_ALIGNMENT);
    }

    @Override
    public void paintComponent(Graphics g) {

        g.setColor(AlbevanStyle.ALBEVAN_DARK_GRAY);
        // The line sits on the top pixel row, and the rest of the 15-pixel height stays empty
        // below it.
        g.drawLine(0, 0, _lineWidth, 0);
    }

    public void setWidth(int width) {
        _lineWidth = width;
        setPreferredSize(new Dimension(_lineWidth, 15));
        setMinimumSize(new Dimension(_lineWidth, 15));
        setMaximumSize(new Dimension(_lineWidth, 15));
        repaintLine();
    }

    /**
     * Repaint the line directly if we can get the graphics object, otherwise schedule a repaint
     */
    private void repaintLine() {
        Graphics g = getGraphics();
        if(g != null) {
            paintComponent(g);
            g.dispose();
        }
        else repaint();
    }
}
