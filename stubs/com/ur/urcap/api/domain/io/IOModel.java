// Stand-in for the PolyScope URCap API (not available here): only the members this project uses.
package com.ur.urcap.api.domain.io;

import com.ur.urcap.api.domain.util.Filter;
import java.util.Collection;

public interface IOModel {
    Collection<IO> getIOs(Filter<IO> filter);
}
