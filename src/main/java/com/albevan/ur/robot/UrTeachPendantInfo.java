package com.albevan.ur.robot;

import java.awt.Dimension;

/**
 * Returns a fixed 800 by 600 teach pendant screen size, as a new Dimension on each call.
 */
public class UrTeachPendantInfo {

    public Dimension getScreenSize() {
        return new Dimension(800, 600);
    }

}
