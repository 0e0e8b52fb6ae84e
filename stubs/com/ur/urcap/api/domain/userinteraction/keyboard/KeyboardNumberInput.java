// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.userinteraction.keyboard;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import javax.swing.JComponent;

public interface KeyboardNumberInput<T> {
    void setInitialValue(T value);
    void setErrorValidator(InputValidator<T> validator);
    void show(JComponent component, KeyboardInputCallback<T> callback);
}
