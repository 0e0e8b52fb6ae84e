/*
 * Operations other code uses to drive the if node: view listener, else-branch state, title and
 * script condition.
 */
package com.albevan.gripper.infra.robot.program.gripCheck;

import java.beans.PropertyChangeListener;

public interface ValidationIfChildProgramNodeAccess
{
	void setPropertyChangeListenerForView(PropertyChangeListener propertyChangeListener);
	void setElseNodeInTree(boolean elseNodeInTree);
	void onAddElseChildNode();
	void onRemoveElseChildNode();
	void setNodeTitle(String nodeTitle);
	void setIfCondition(String condition);
}
