/*
 * Supplies a list of variable names.
 */
package com.albevan.robot.core.variable;

import java.util.List;

public interface NamedVariableProvider {
    List<String> getVariablesNames();
}
