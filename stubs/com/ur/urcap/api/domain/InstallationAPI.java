// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.feature.FeatureContributionModel;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;

public interface InstallationAPI {
    <T> T getInstallationNode(Class<T> type);
    FunctionModel getFunctionModel();
    TCPContributionModel getTCPContributionModel();
    FeatureContributionModel getFeatureContributionModel();
    ControllableResourceModel getControllableResourceModel();
}
