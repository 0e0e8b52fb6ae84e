// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;

public interface ViewAPIProvider {
    UserInterfaceAPI getUserInterfaceAPI();
    SystemAPI getSystemAPI();
}
