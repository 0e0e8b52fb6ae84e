// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.contribution.program;

public interface ContributionConfiguration {
    void setChildrenAllowed(boolean childrenAllowed);
    void setUserInsertable(boolean userInsertable);
    void setDeprecated(boolean deprecated);
}
