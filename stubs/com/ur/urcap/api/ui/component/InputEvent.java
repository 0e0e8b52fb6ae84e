// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.ui.component;

public interface InputEvent {
    enum EventType { ON_CHANGE, ON_RELEASED }

    EventType getEventType();
}
