/*
 * Mouse listener that forwards each click to a private DynamicOnMouseClickShowKeyboardDouble. The
 * keyboard therefore opens only for enabled fields, with the limits given at construction.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class OnMouseClickShowKeyboardDouble extends MouseAdapter {
	private final DynamicOnMouseClickShowKeyboardDouble _dynamicShowKeyboard;

	public OnMouseClickShowKeyboardDouble(JTextField textField, NumericKeyboard numericKeyboard,
										  double lowerLimit, double higherLimit) {
		_dynamicShowKeyboard = new DynamicOnMouseClickShowKeyboardDouble(textField, numericKeyboard,
				lowerLimit, higherLimit);
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		_dynamicShowKeyboard.mouseClicked(mouseEvent);
	}
}
