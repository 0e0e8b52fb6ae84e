// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.feature.FeatureModel;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.variable.VariableModel;

public interface ProgramAPI {
    <T> T getInstallationNode(Class<T> type);
    ProgramModel getProgramModel();
    UndoRedoManager getUndoRedoManager();
    IOModel getIOModel();
    VariableModel getVariableModel();
    FeatureModel getFeatureModel();
    TCPModel getTCPModel();
    ValueFactoryProvider getValueFactoryProvider();
}
