// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.tcp;

import com.ur.urcap.api.domain.value.Pose;

public interface TCPContributionModel {
    TCP addTCP(String idKey, String suggestedName, Pose offset);
    TCP getTCP(String idKey);
    void removeTCP(String idKey);
}
