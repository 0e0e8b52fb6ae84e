// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.contribution.toolbar;

import com.ur.urcap.api.domain.ApplicationAPI;

public interface ToolbarAPIProvider {
    ApplicationAPI getApplicationAPI();
}
