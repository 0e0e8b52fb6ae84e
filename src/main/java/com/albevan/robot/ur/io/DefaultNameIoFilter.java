package com.albevan.robot.ur.io;

import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.util.Filter;

/**
 * Accepts the IO of the base filter that has the given default name.
 */
public class DefaultNameIoFilter implements Filter<IO> {

    private final Filter<IO> _ioFilter;
    private final String _defaultName;

    public DefaultNameIoFilter(Filter<IO> ioFilter, String defaultName) {
        _ioFilter = ioFilter;
        _defaultName = defaultName;
    }

    @Override
    public boolean accept(IO io) {
        return _ioFilter.accept(io) && io.getDefaultName().equals(_defaultName);
    }
}
