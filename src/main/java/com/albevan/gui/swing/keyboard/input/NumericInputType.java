/*
 * Groups the input types whose values are numbers, integer and double.
 */
package com.albevan.gui.swing.keyboard.input;

public interface NumericInputType<T> extends InputType<T> {
}
