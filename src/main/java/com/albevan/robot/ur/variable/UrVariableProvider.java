/*
 * Lists the display names of the robot's global variables for callers that need variable names.
 */
package com.albevan.robot.ur.variable;

import com.google.inject.Inject;
import com.albevan.robot.core.variable.NamedVariableProvider;
import com.ur.urcap.api.domain.util.Filter;
import com.ur.urcap.api.domain.variable.Variable;
import com.ur.urcap.api.domain.variable.VariableFilterFactory;
import com.ur.urcap.api.domain.variable.VariableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Provider;

public class UrVariableProvider implements NamedVariableProvider {
    private final Provider<VariableModel> _variableModelProvider;

    @Inject
    public UrVariableProvider(Provider<VariableModel> variableModelProvider) {
        // A provider is held instead of the model itself, so each call fetches the variable model
        // current at that time.
        this._variableModelProvider = variableModelProvider;
    }

    @Override
    public List<String> getVariablesNames() {
        // Only global variables pass this filter; other variables are excluded.
        Filter<Variable> globalVariableFilter = VariableFilterFactory.globalVariablesFilter();

        Collection<Variable> variableCollection = _variableModelProvider.get().get(globalVariableFilter);
        List<String> variablesNames = new ArrayList<>();

        // Names keep the collection's iteration order. When no global variables exist, the result
        // is an empty list rather than null.
        for (Variable variable : variableCollection) {
                variablesNames.add(variable.getDisplayName());
        }
        return variablesNames;
    }
}
