// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.userinteraction.keyboard;

public interface KeyboardInputFactory {
    KeyboardTextInput createStringKeyboardInput();
    KeyboardTextInput createPasswordKeyboardInput();
    KeyboardNumberInput<Integer> createIntegerKeypadInput();
    KeyboardNumberInput<Integer> createPositiveIntegerKeypadInput();
    KeyboardNumberInput<Double> createDoubleKeypadInput();
    KeyboardNumberInput<Double> createPositiveDoubleKeypadInput();
}
