/*
 * Guice module that binds DataModel and AlbevanFolderProgramView to the two instances it is built
 * with. Every class injected through an injector using it therefore gets that one folder node's
 * data and view.
 */
package com.albevan.robot.ur.polyscope.albevanFolder.ioc;

import com.google.inject.AbstractModule;
import com.albevan.gui.ur.polyscope.albevanFolder.AlbevanFolderProgramView;
import com.ur.urcap.api.domain.data.DataModel;

/**
 * Binds the DataModel and view of one folder node.
 */
public class AlbevanFolderIocModule extends AbstractModule {
	private final DataModel _dataModel;
	private final AlbevanFolderProgramView _view;

	public AlbevanFolderIocModule(final DataModel dataModel, final AlbevanFolderProgramView view) {
		_dataModel = dataModel;
		_view = view;
	}

	@Override
	protected void configure() {
		bind(DataModel.class).toInstance(_dataModel);
		bind(AlbevanFolderProgramView.class).toInstance(_view);
	}
}
