/*
 * Guice module that binds the given UserInterfaceAPI and the UserInteraction it returns as fixed
 * instances, so injected classes can ask for either type directly.
 */
package com.albevan.ur.urcap.guice.swing;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;

public class UserInterfaceAPIModule extends AbstractModule {

	private final UserInterfaceAPI _userInterfaceAPI;

	public UserInterfaceAPIModule(UserInterfaceAPI userInterfaceAPI) {
		_userInterfaceAPI = userInterfaceAPI;
	}

	@Override
	protected void configure() {
		bind(UserInterfaceAPI.class).toInstance(_userInterfaceAPI);
		bind(UserInteraction.class).toInstance(_userInterfaceAPI.getUserInteraction());
	}
}
