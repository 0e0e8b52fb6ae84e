/*
 * Mouse listener that forwards clicks to a private DynamicOnMouseClickShowKeyboardInteger. Because
 * that delegate's limit setters are not exposed, the limits stay as given at construction.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class OnMouseClickShowKeyboardInteger extends MouseAdapter {
	private final DynamicOnMouseClickShowKeyboardInteger _dynamicShowKeyboard;

	public OnMouseClickShowKeyboardInteger(JTextField textField, NumericKeyboard numericKeyboard,
										   int lowerLimit, int higherLimit) {
		_dynamicShowKeyboard = new DynamicOnMouseClickShowKeyboardInteger(textField, numericKeyboard,
				lowerLimit, higherLimit);
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		_dynamicShowKeyboard.mouseClicked(mouseEvent);
	}
}
