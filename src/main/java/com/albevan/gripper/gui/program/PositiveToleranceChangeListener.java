/*
 * Relays each verified positive-tolerance input string from a validated text field to the
 * validation node view, which handles the change.
 */
package com.albevan.gripper.gui.program;

import com.albevan.gui.widgets.TextFieldValidatedListener;

public class PositiveToleranceChangeListener implements TextFieldValidatedListener 
{
	private final ValidationProgramNodeView _view;
	
	public PositiveToleranceChangeListener(ValidationProgramNodeView view)
	{
		_view = view;
	}
	
	@Override
	public void inputVerified(String input) 
	{	
		_view.onDimensionPositiveToleranceChange(input);
	}
}
