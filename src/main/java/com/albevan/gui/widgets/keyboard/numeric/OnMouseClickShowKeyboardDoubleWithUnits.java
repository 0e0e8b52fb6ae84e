/*
 * Mouse listener that forwards each click to a private
 * DynamicOnMouseClickShowKeyboardDoubleWithUnits. That delegate strips the unit symbol and reads
 * the limits from the unit provider on every click.
 */
package com.albevan.gui.widgets.keyboard.numeric;

import com.albevan.gripper.domain.service.units.UnitProvider;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

public class OnMouseClickShowKeyboardDoubleWithUnits extends MouseAdapter {
	private final DynamicOnMouseClickShowKeyboardDoubleWithUnits _dynamicShowKeyboard;

	public OnMouseClickShowKeyboardDoubleWithUnits(JTextField textField, NumericKeyboard numericKeyboard,
												   UnitProvider unitProvider) {
		_dynamicShowKeyboard = new DynamicOnMouseClickShowKeyboardDoubleWithUnits(textField, numericKeyboard,
				unitProvider);
	}

	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		_dynamicShowKeyboard.mouseClicked(mouseEvent);
	}
}
