/*
 * Shows an icon above a centred text field and ties the field's validation and on-click numeric
 * keyboard to a unit provider. When the provider's symbol is the inches symbol, the field gets a
 * DoubleInputVerifier and a decimal-keyboard mouse listener. Otherwise it gets an
 * IntegerInputVerifier with rounded-out bounds and an integer-keyboard listener. Changing the
 * provider or either keyboard rebuilds both. Values are kept as text with the unit symbol
 * appended, and getValue reads back the leading number.
 */
package com.albevan.gripper.gui;

import com.albevan.gripper.domain.service.units.UnitProvider;
import com.albevan.gripper.gui.installation.calibration.GripperCalibrationModel;
import com.albevan.gui.swing.style.AlbevanStyle;
import com.albevan.gui.widgets.DoubleInputVerifier;
import com.albevan.gui.widgets.IntegerInputVerifier;
import com.albevan.gui.widgets.ValidatedTextField;
import com.albevan.gui.widgets.keyboard.numeric.NumericKeyboard;
import com.albevan.gui.widgets.keyboard.numeric.OnMouseClickShowKeyboardDoubleWithUnits;
import com.albevan.gui.widgets.keyboard.numeric.OnMouseClickShowKeyboardIntegerWithUnits;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardDouble;
import com.albevan.gui.widgets.keyboard.numeric.UrNumericKeyboardInteger;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class GripperInputPanel extends JPanel {
    public static final String DEFAULT_FONT = AlbevanStyle.FONT_NAME;
    public static final Color DEFAULT_BACKGROUND_COLOR = AlbevanStyle.ALBEVAN_BLUE;
    public static final Color DEFAULT_FOREGROUND_COLOR = AlbevanStyle.BACKGROUND_COLOR;

    /**
     * Both keyboards start null and are set later. A listener created before a setter call is
     * built with null, and each setter rebuilds it.
     */
    private NumericKeyboard _numericKeyboardInteger;
    private NumericKeyboard _numericKeyboardDouble;

    private UnitProvider _unitProvider;
    private final JLabel _iconLabel;
    private final ValidatedTextField _textField;

    private OnMouseClickShowKeyboardIntegerWithUnits _onMouseClickShowKeyboardIntegerWithUnits;
    private OnMouseClickShowKeyboardDoubleWithUnits _onMouseClickShowKeyboardDoubleWithUnits;

    public GripperInputPanel(UnitProvider unitProvider) {
        _unitProvider = unitProvider;
        _numericKeyboardInteger = null;
        _numericKeyboardDouble = null;
        _iconLabel = new JLabel();
        // Starts with an integer verifier. updateTextFieldKeyboard, called right after, replaces
        // it with the one that matches the unit symbol.
        _textField = new ValidatedTextField(createIntegerInputVerifier(unitProvider),
                AlbevanStyle.ALBEVAN_BLUE, AlbevanStyle.ALBEVAN_BLUE);
        updateTextFieldKeyboard();
        setupComponents();
        layoutContent();
    }

    public ValidatedTextField getTextField() {
        return _textField;
    }

    public UnitProvider getUnitProvider() {
        return _unitProvider;
    }

    public void setUnitProvider(UnitProvider unitProvider) {
        _unitProvider = unitProvider;
        updateTextFieldKeyboard();
    }

    /**
     * Runs from the constructor and from every setter that changes the provider or a keyboard, so
     * the verifier and click listener follow the current state.
     */
    private void updateTextFieldKeyboard() {
        if (isKeyboardNeedsDecimalPoint()) {
            updateTextFieldForKeyboardDouble();
        } else {
            updateTextFieldForKeyboardInteger();
        }
    }

    /**
     * Only the inches symbol switches to decimal input; every other unit uses whole numbers.
     */
    private boolean isKeyboardNeedsDecimalPoint() {
        return _unitProvider.getSymbol().equals(GripperCalibrationModel.DEFAULT_INCHES_SYMBOL);
    }

    private OnMouseClickShowKeyboardDoubleWithUnits createOnMouseClickShowKeyboardDoubleWithUnits() {
        return new OnMouseClickShowKeyboardDoubleWithUnits(_textField, _numericKeyboardDouble, _unitProvider);
    }

    private OnMouseClickShowKeyboardIntegerWithUnits createOnMouseClickShowKeyboardIntegerWithUnits() {
        return new OnMouseClickShowKeyboardIntegerWithUnits(_textField, _numericKeyboardInteger, _unitProvider);
    }


    private void updateTextFieldForKeyboardDouble() {
        _textField.setInputVerifier(createIntegerDoubleVerifier(_unitProvider));
        _onMouseClickShowKeyboardDoubleWithUnits = createOnMouseClickShowKeyboardDoubleWithUnits();
        // Removes every mouse listener on the field, not only the one this class added, so a mouse
        // listener attached from outside is lost on each rebuild. Clearing first leaves exactly
        // one keyboard listener on the field.
        removeAllMouseListenersOnTextField();
        _textField.addMouseListener(_onMouseClickShowKeyboardDoubleWithUnits);
    }

    private void updateTextFieldForKeyboardInteger() {
        _textField.setInputVerifier(createIntegerInputVerifier(_unitProvider));
        _onMouseClickShowKeyboardIntegerWithUnits = createOnMouseClickShowKeyboardIntegerWithUnits();
        removeAllMouseListenersOnTextField();
        _textField.addMouseListener(_onMouseClickShowKeyboardIntegerWithUnits);
    }


    /**
     * Bounds are rounded outward so the integer range covers the provider's range. For example, a
     * minimum of 0.4 and a maximum of 85.3 give 0 to 86.
     */
    private IntegerInputVerifier createIntegerInputVerifier(UnitProvider unitProvider) {
        return new IntegerInputVerifier((int) Math.floor(unitProvider.getMinimum()),
                (int) Math.ceil(unitProvider.getMaximum()));
    }

    private DoubleInputVerifier createIntegerDoubleVerifier(UnitProvider unitProvider) {
        return new DoubleInputVerifier(unitProvider.getMinimum(),
                unitProvider.getMaximum());
    }

    public void setIcon(Icon icon) {
        _iconLabel.setIcon(icon);
    }

    /**
     * Commas become dots, so "12,5mm" is stored as "12.5mm", which matches the dot that getValue
     * accepts.
     */
    public void setText(String text) {
        String formattedText = text.replace(",", ".");
        _textField.setText(formattedText);
    }

    /**
     * Despite its name, this returns the field's current text, unit symbol included.
     */
    public String setText() {
        return _textField.getText();
    }

    /**
     * Finds the first character that is neither a digit nor a dot and parses what comes before it,
     * so "12.5mm" yields 12.5. Empty text, or text that starts with any other character such as a
     * minus sign, throws NumberFormatException.
     */
    public double getValue() {
        for (int i = 0; i < _textField.getText().length(); i++) {
            if ((!Character.isDigit(_textField.getText().charAt(i))) && (_textField.getText().charAt(i) != '.'))
                return Double.parseDouble(_textField.getText().substring(0, i));
        }
        return Double.parseDouble(_textField.getText());
    }

    public void setTextFieldFontSize(int size) {
        Font currentFont = _textField.getFont();
        _textField.setFont(new Font(currentFont.getName(), currentFont.getStyle(), size));
    }

    public void setTextFieldSize(Dimension dimension) {
        _textField.setPreferredSize(dimension);
    }

    /**
     * Appends the unit symbol to whatever the field holds and stores the result through setText,
     * so "40" becomes "40" followed by the symbol.
     */
    public void onInputValueChanged() {
        setText(addUnitsToInputValue());
    }

    public void setNumericKeyboardInteger(UrNumericKeyboardInteger numericKeyboardInteger) {
        _numericKeyboardInteger = numericKeyboardInteger;
        updateTextFieldKeyboard();
    }

    public void setNumericKeyboardDouble(UrNumericKeyboardDouble numericKeyboardDouble) {
        _numericKeyboardDouble = numericKeyboardDouble;
        updateTextFieldKeyboard();
    }

    private String addUnitsToInputValue() {
        return MessageFormat.format("{0}{1}", _textField.getText(), _unitProvider.getSymbol());
    }

    private void setButtonStyle() {
        // Format button
        _textField.setBackground(DEFAULT_BACKGROUND_COLOR);
        _textField.setForeground(DEFAULT_FOREGROUND_COLOR);
    }

    private void setupComponents() {
        setOpaque(false);
        _iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        _iconLabel.setVerticalAlignment(SwingConstants.CENTER);
        _iconLabel.setVisible(true);

        setButtonStyle();
        // The field starts disabled, so the owning panel must enable it before it accepts input.
        _textField.setEnabled(false);
        _textField.setFont(new Font(DEFAULT_FONT, Font.BOLD, 18));
        _textField.setHorizontalAlignment(JTextField.CENTER);
        _textField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        _textField.setPreferredSize(new Dimension(1, 30));
        _textField.setBorder(BorderFactory.createEmptyBorder());
        _textField.setVisible(true);
    }

    private void layoutContent() {
        // PAGE_AXIS stacks the icon label above the text field.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        add(_iconLabel);
        add(_textField);
    }

    private void removeAllMouseListenersOnTextField() {
        for (MouseListener mouseListener : _textField.getMouseListeners())
            _textField.removeMouseListener(mouseListener);
    }

}
