// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.variable;

import com.ur.urcap.api.domain.util.Filter;

public final class VariableFilterFactory {
    private VariableFilterFactory() {
    }

    public static Filter<Variable> globalVariablesFilter() {
        return new Filter<Variable>() {
            @Override
            public boolean accept(Variable variable) {
                return variable != null;
            }
        };
    }
}
