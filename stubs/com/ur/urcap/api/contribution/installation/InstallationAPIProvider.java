// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.contribution.installation;

import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public interface InstallationAPIProvider {
    InstallationAPI getInstallationAPI();
    SystemAPI getSystemAPI();
    UserInterfaceAPI getUserInterfaceAPI();
}
