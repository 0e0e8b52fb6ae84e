/*
 * Supplies bindings around the realtime client. The client and its listener service are passed in
 * already built and bound as fixed instances. Program state and start-program validation are bound
 * to UR implementations that Guice constructs.
 */
package com.albevan.robot.ur.ioc;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.albevan.robot.core.program.ProgramStateService;
import com.albevan.robot.core.validator.ReadyToStartProgramValidator;
import com.albevan.robot.ur.realtime.api.RealtimeClient;
import com.albevan.robot.ur.realtime.api.RealtimeClientListenersService;
import com.albevan.robot.ur.realtime.api.UrProgramStateService;
import com.albevan.robot.ur.validator.UrReadyToStartProgramValidator;

public class RealtimeClientIocModule extends AbstractModule {

	private final RealtimeClient _realtimeClient;
	private final RealtimeClientListenersService _realtimeClientListenersService;

	public RealtimeClientIocModule(
			RealtimeClient realtimeClient,
			RealtimeClientListenersService realtimeClientListenersService) {
		_realtimeClient = realtimeClient;
		_realtimeClientListenersService = realtimeClientListenersService;
	}

	@Override
	protected void configure() {
		bind(RealtimeClient.class).toInstance(_realtimeClient);
		bind(RealtimeClientListenersService.class).toInstance(_realtimeClientListenersService);

		bind(ProgramStateService.class).to(UrProgramStateService.class);
		// The singleton scope is placed on the concrete class, not on the interface binding.
		// Requests for ProgramStateService follow the link to UrProgramStateService, so both types
		// resolve to one shared object per injector.
		bind(UrProgramStateService.class).in(Scopes.SINGLETON);
		
		// Unscoped, so each injection of ReadyToStartProgramValidator gets a new
		// UrReadyToStartProgramValidator.
		bind(ReadyToStartProgramValidator.class).to(UrReadyToStartProgramValidator.class);
	}
}
