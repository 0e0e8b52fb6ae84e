// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.userinteraction.inputvalidation;

public interface InputValidationFactory {
    InputValidator<Integer> createIntegerRangeValidator(int min, int max);
    InputValidator<Double> createDoubleRangeValidator(double min, double max);
}
