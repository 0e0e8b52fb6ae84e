// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.userinteraction.inputvalidation;

public interface InputValidator<T> {
    boolean isValid(T value);
    String getMessage(T value);
}
