// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.ui.component;

public interface InputRadioButton {
    void setText(String text);
    void setSelected();
    boolean isSelected();
}
