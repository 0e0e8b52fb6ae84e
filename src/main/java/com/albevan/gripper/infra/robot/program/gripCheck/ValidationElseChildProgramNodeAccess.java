/*
 * Lets code outside the else node hand it the property change listener for its view.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import java.beans.PropertyChangeListener;

public interface ValidationElseChildProgramNodeAccess
{
	void setPropertyChangeListenerForView(PropertyChangeListener propertyChangeListener);
}
