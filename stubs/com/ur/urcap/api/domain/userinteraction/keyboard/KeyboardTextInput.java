// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.userinteraction.keyboard;

import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import javax.swing.JComponent;

public interface KeyboardTextInput {
    KeyboardTextInput setInitialValue(String value);
    void setErrorValidator(InputValidator<String> validator);
    void show(JComponent component, KeyboardInputCallback<String> callback);
}
