/*
 * Relays each verified dimension input string from a validated text field to the validation node
 * view's dimension handler.
 */
package com.albevan.gripper.gui.program;

import com.albevan.gui.widgets.TextFieldValidatedListener;

public class DimensionChangeListener implements TextFieldValidatedListener 
{
	private final ValidationProgramNodeView _view;
	
	public DimensionChangeListener(ValidationProgramNodeView view)
	{
		_view = view;
	}
	
	@Override
	public void inputVerified(String input) 
	{	
		_view.onDimensionChange(input);
	}
}
