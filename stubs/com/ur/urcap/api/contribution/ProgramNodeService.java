// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;
import java.io.InputStream;

public interface ProgramNodeService {
    String getId();
    boolean isDeprecated();
    boolean isChildrenAllowed();
    String getTitle();
    InputStream getHTML();
    ProgramNodeContribution createNode(URCapAPI api, DataModel model);
}
