/*
 * Base for IO services over the URCap IOModel. Each query asks the model again for the IOs passing
 * the filter given at construction, so results follow renames made in the UI. Default names are
 * the fixed UR names and aliases are the user-visible names. The two translation methods scan the
 * filtered IOs and throw IoServiceException when nothing matches. Subclasses call
 * getIoFromDefaultName to fetch a single IO and cast it to the subtype their filter yields.
 */
package com.albevan.robot.ur.io;

import com.google.common.collect.ImmutableList;
import com.albevan.robot.core.io.IoService;
import com.albevan.robot.core.io.IoServiceException;
import com.ur.urcap.api.domain.io.IO;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.util.Filter;

import java.util.Collection;
import java.util.List;

public class UrIoService implements IoService {

    private final IOModel _ioModel;
    private final IoFilterFactory _ioFilterFactory;
    private final Filter<IO> _ioFilter;

    public UrIoService(IOModel ioModel, IoFilterFactory ioFilterFactory, Filter<IO> ioFilter) {
        _ioModel = ioModel;
        _ioFilterFactory = ioFilterFactory;
        _ioFilter = ioFilter;
    }

    /**
     *
     * @return - Returns the static list of IO names available on UR
     */
    @Override
    public List<String> getDefaultNames() {
        // The immutable builder gives callers a list they cannot modify; the order follows the
        // collection returned by the IOModel.
        ImmutableList.Builder<String> defaultNamesListBuilder = ImmutableList.<String>builder();

        for (IO io : getIos()) {
            defaultNamesListBuilder.add(io.getDefaultName());
        }

        return defaultNamesListBuilder.build();
    }

    /**
     *
     * @return - Returns the current IO names on UR which may be different from the defaultName if user has changed them through UI
     */
    @Override
    public List<String> getAliasNames() {
        ImmutableList.Builder<String> aliasNamesListBuilder = ImmutableList.<String>builder();

        for (IO io : getIos()) {
            aliasNamesListBuilder.add(io.getName());
        }

        return aliasNamesListBuilder.build();
    }

    @Override
    public boolean containsDefaultName(String defaultName) {
        // Rebuilds the whole name list on each call, so every check queries the model again.
        return getDefaultNames().contains(defaultName);
    }

    @Override
    public boolean containsAliasName(String aliasName) {
        return getAliasNames().contains(aliasName);
    }

    @Override
    public String getAliasNameFromDefaultName(String defaultName) throws IoServiceException {
        for (IO io : getIos()) {
            if (io.getDefaultName().equals(defaultName)) {
                return io.getName();
            }
        }

        throw new IoServiceException(String.format("Default name : %s does not exist.", defaultName));
    }

    @Override
    public String getDefaultNameFromAliasName(String alias) throws IoServiceException {
        for (IO io : getIos()) {
            // If several IOs share an alias, the default name of the first one in iteration order
            // is returned.
            if (io.getName().equals(alias)) {
                return io.getDefaultName();
            }
        }

        throw new IoServiceException(String.format("Alias name : %s does not exist.", alias));
    }

    protected IO getIoFromDefaultName(String defaultName) throws IoServiceException {
        DefaultNameIoFilter defaultNameIoFilter = getDefaultNameFilter(defaultName);
        // The filter combines this service's filter with the default name, so the match stays
        // within this service's kind of IO.
        Collection<IO> matchingIos = _ioModel.getIOs(defaultNameIoFilter);

        // Zero or several matches both fail; for example, an unknown name gives a message
        // reporting that 0 were found.
        if (matchingIos.size() != 1) {
            throw new IoServiceException(String.format("There must be exactly 1 IO {found %s} matching the name {%s}.", matchingIos.size(), defaultName));
        }

        return matchingIos.iterator().next();
    }

    private Collection<IO> getIos() {
        return _ioModel.getIOs(_ioFilter);
    }

    private DefaultNameIoFilter getDefaultNameFilter(String defaultName) {
        return _ioFilterFactory.defaultNameIoFilter(_ioFilter, defaultName);
    }
}
