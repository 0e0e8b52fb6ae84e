package com.albevan.gui.swing.comboBox;

import java.util.Objects;

/**
 * Entry of a combo box: shows its name and stands for its value. Two items with the same value are
 * equal, whatever their names.
 */
public class ComboBoxItem<T> {

	private final String _name;
	private final T _value;

	public ComboBoxItem(String name, T value) {
		_name = name;
		_value = value;
	}

	public T getValue() {
		return _value;
	}

	@Override
	public String toString() {
		return _name;
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof ComboBoxItem && Objects.equals(_value, ((ComboBoxItem<?>) object)._value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(_value);
	}
}
