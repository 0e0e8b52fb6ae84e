// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

public interface InstallationNodeService {
    InstallationNodeContribution createInstallationNode(URCapAPI api, DataModel model);
}
