// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.variable;

import com.ur.urcap.api.domain.util.Filter;
import java.util.Collection;

public interface VariableModel {
    Collection<Variable> get(Filter<Variable> filter);
}
