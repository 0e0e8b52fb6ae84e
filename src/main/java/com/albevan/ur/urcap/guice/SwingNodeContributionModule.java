package com.albevan.ur.urcap.guice;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.domain.data.DataModel;

/**
 * A Guice module that makes one given DataModel injectable by binding the type to that exact
 * instance.
 */
public class SwingNodeContributionModule extends AbstractModule {

    private final DataModel _dataModel;

    public SwingNodeContributionModule(DataModel dataModel) {
        _dataModel = dataModel;
    }

    @Override
    protected void configure() {
        bind(DataModel.class).toInstance(_dataModel);
    }
}
