/*
 * Builds UrInputService instances that share one IO model and one filter factory. Each instance
 * selects its inputs with the filter passed to createUrInputService, so one factory serves several
 * input groups.
 */
package com.albevan.robot.ur.io;

import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.util.Filter;

public class UrInputServiceFactory {

    private final IOModel _ioModel;
    private final IoFilterFactory _ioFilterFactory;

    public UrInputServiceFactory(IOModel ioModel, IoFilterFactory ioFilterFactory) {
        _ioModel = ioModel;
        _ioFilterFactory = ioFilterFactory;
    }

    public UrInputService createUrInputService(Filter<IO> inputFilter) {
        return new UrInputService(_ioModel, _ioFilterFactory, inputFilter);
    }
}
