// Stands in for PolyScope (the UR robot's host program): its on-screen keyboards and keypads, as plain input dialogs.
package standin.host;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * Each keyboard asks in a modal dialog until the text parses and the error validator accepts it;
 * the callback then gets the value, or onCancel when the user cancels.
 */
class HostKeyboards implements KeyboardInputFactory, InputValidationFactory {

    @Override public KeyboardTextInput createStringKeyboardInput() { return new TextInput(false); }
    @Override public KeyboardTextInput createPasswordKeyboardInput() { return new TextInput(true); }
    @Override public KeyboardNumberInput<Integer> createIntegerKeypadInput() { return new NumberInput<>(Integer::valueOf, false); }
    @Override public KeyboardNumberInput<Integer> createPositiveIntegerKeypadInput() { return new NumberInput<>(Integer::valueOf, true); }
    @Override public KeyboardNumberInput<Double> createDoubleKeypadInput() { return new NumberInput<>(Double::valueOf, false); }
    @Override public KeyboardNumberInput<Double> createPositiveDoubleKeypadInput() { return new NumberInput<>(Double::valueOf, true); }

    @Override
    public InputValidator<Integer> createIntegerRangeValidator(int min, int max) {
        return new RangeValidator<>(min, max);
    }

    @Override
    public InputValidator<Double> createDoubleRangeValidator(double min, double max) {
        return new RangeValidator<>(min, max);
    }

    private static <T> void ask(JComponent parent, String text, boolean password, Function<String, T> parse,
                                InputValidator<T> validator, KeyboardInputCallback<T> callback) {
        while (true) {
            if (password) {
                JPasswordField passwordField = new JPasswordField(text, 20);
                text = JOptionPane.showConfirmDialog(parent, passwordField, "Password", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                        ? new String(passwordField.getPassword()) : null;
            } else {
                text = JOptionPane.showInputDialog(parent, "Value", text);
            }
            if (text == null) {
                callback.onCancel();
                return;
            }
            String error;
            try {
                T value = parse.apply(text.trim());
                if (validator == null || validator.isValid(value)) {
                    callback.onOk(value);
                    return;
                }
                error = validator.getMessage(value);
            } catch (NumberFormatException exception) {
                error = "Not a valid number: " + text;
            }
            JOptionPane.showMessageDialog(parent, error, "Invalid value", JOptionPane.ERROR_MESSAGE);
        }
    }

    private static class TextInput implements KeyboardTextInput {
        private final boolean _password;
        private String _initialValue = "";
        private InputValidator<String> _validator;

        TextInput(boolean password) {
            _password = password;
        }

        @Override
        public KeyboardTextInput setInitialValue(String value) {
            _initialValue = value;
            return this;
        }

        @Override
        public void setErrorValidator(InputValidator<String> validator) {
            _validator = validator;
        }

        @Override
        public void show(JComponent component, KeyboardInputCallback<String> callback) {
            ask(component, _initialValue, _password, Function.identity(), _validator, callback);
        }
    }

    private static class NumberInput<T extends Number> implements KeyboardNumberInput<T> {
        private final Function<String, T> _parse;
        private final boolean _positive;
        private T _initialValue;
        private InputValidator<T> _validator;

        NumberInput(Function<String, T> parse, boolean positive) {
            _parse = parse;
            _positive = positive;
        }

        @Override
        public void setInitialValue(T value) {
            _initialValue = value;
        }

        @Override
        public void setErrorValidator(InputValidator<T> validator) {
            _validator = validator;
        }

        @Override
        public void show(JComponent component, KeyboardInputCallback<T> callback) {
            // A positive keypad has no minus key.
            Function<String, T> parse = text -> _parse.apply(_positive && text.contains("-") ? "not positive" : text);
            ask(component, _initialValue == null ? "" : _initialValue.toString(), false, parse, _validator, callback);
        }
    }

    private static class RangeValidator<T extends Comparable<T>> implements InputValidator<T> {
        private final T _min;
        private final T _max;

        RangeValidator(T min, T max) {
            _min = min;
            _max = max;
        }

        @Override
        public boolean isValid(T value) {
            return value.compareTo(_min) >= 0 && value.compareTo(_max) <= 0;
        }

        @Override
        public String getMessage(T value) {
            return "Range: " + _min + " to " + _max;
        }
    }
}
