// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain;

public final class URCapAPIFacade {
    private static volatile SystemAPI systemAPI;

    private URCapAPIFacade() {
    }

    public static SystemAPI getSystemAPI() {
        return systemAPI;
    }

    public static void setSystemAPI(SystemAPI api) {
        systemAPI = api;
    }
}
