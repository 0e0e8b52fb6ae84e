/*
 * Mouse listener that forwards each click to a private
 * DynamicOnMouseClickShowKeyboardIntegerWithUnits. That delegate strips the unit symbol and rounds
 * the provider's limits outward to ints.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.albevan.gripper.domain.service.units.UnitProvider;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class OnMouseClickShowKeyboardIntegerWithUnits extends MouseAdapter {
	private final DynamicOnMouseClickShowKeyboardIntegerWithUnits _dynamicShowKeyboard;

	public OnMouseClickShowKeyboardIntegerWithUnits(JTextField textField, NumericKeyboard numericKeyboard,
													UnitProvider unitProvider) {
		_dynamicShowKeyboard = new DynamicOnMouseClickShowKeyboardIntegerWithUnits(textField, numericKeyboard,
				unitProvider);
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		_dynamicShowKeyboard.mouseClicked(mouseEvent);
	}
}
