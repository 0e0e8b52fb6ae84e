/*
 * Drives UrKeyboardFactory's text, IP-address and JSON keyboards through UserAtKeyboard, which
 * serves as both the keyboard factory and the validator factory. Each test opens a
 * KeyboardTextField by clicking it, which makes its keyboard the shown one, and types through
 * _user.shown. type returns false when the keyboard's validator refuses the text. Otherwise the
 * text reaches the field and its verified listeners.
 */
package com.albevan.gui.ur.keyboard;

import com.albevan.gui.swing.keyboard.input.DoubleInputType;
import com.albevan.gui.swing.keyboard.input.IntegerInputType;
import com.albevan.gui.swing.keyboard.input.JsonInputType;
import com.albevan.gui.swing.keyboard.input.StringInputType;
import com.albevan.gui.swing.keyboard.numeric.TextKeyboard;
import com.albevan.gui.swing.keyboard.textfield.KeyboardTextField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UrTextKeyboardTest {
	private final UserAtKeyboard _user = new UserAtKeyboard();
	/**
	 * _user is passed twice, once as the keyboard input factory and once as the input validation
	 * factory.
	 */
	private final UrKeyboardFactory _keyboardFactory = new UrKeyboardFactory(_user, _user, new IntegerInputType(),
			new DoubleInputType(), new StringInputType(), new JsonInputType(), new StringInputValidatorAdapterFactory());

	private KeyboardTextField<String> openedField(TextKeyboard keyboard, String text) {
		KeyboardTextField<String> field = new KeyboardTextField<>(keyboard);
		field.setText(text);
		// The click shows the field's keyboard with the field's current text as its initial value.
		UserAtKeyboard.click(field);
		return field;
	}

	@Test
	void handsTheTypedTextToItsFieldAndItsListeners() {
		KeyboardTextField<String> field = openedField(_keyboardFactory.getTextKeyboard(), "old name");
		field.setName("nameField");
		List<String> verified = new ArrayList<>();
		// The listener receives the field's name and the accepted text, so the name is set before
		// typing.
		field.addInputVerifiedListener((sourceName, text) -> verified.add(sourceName + "=" + text));

		assertEquals("old name", _user.shown.initialValue);
		assertTrue(_user.shown.type("gripper 1"));
		assertEquals("gripper 1", field.getText());
		assertEquals(Arrays.asList("nameField=gripper 1"), verified);
	}

	@Test
	void ipAddressAndJsonKeyboardsRefuseMalformedText() {
		KeyboardTextField<String> ipField = openedField(_keyboardFactory.getIpAddressKeyboard(), "");
		// A part above 255 and an address with only three parts are both refused before a
		// well-formed one is accepted.
		assertFalse(_user.shown.type("192.168.1.256"));
		assertFalse(_user.shown.type("192.168.1"));
		assertTrue(_user.shown.type("192.168.1.10"));
		assertEquals("192.168.1.10", ipField.getText());

		KeyboardTextField<String> jsonField = openedField(_keyboardFactory.getJsonKeyboard(), "");
		// A key with no value is malformed JSON and is refused; the field keeps nothing from it.
		assertFalse(_user.shown.type("{\"speed\": }"));
		assertTrue(_user.shown.type("{\"speed\": 50}"));
		assertEquals("{\"speed\": 50}", jsonField.getText());
	}
}
