/*
 * A Guice module that binds the socket provider marked @Realtime to the PSX program-sender
 * provider, so injections with that qualifier get that implementation.
 */
package com.albevan.albevan.bff.common.module;

import com.google.inject.AbstractModule;
import com.albevan.commons.net.Realtime;
import com.albevan.commons.net.SocketProvider;
import com.albevan.albevan.bff.ur.services.PsxProgramSenderSocketProvider;

public class UrServicesIocModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SocketProvider.class).annotatedWith(Realtime.class).to(PsxProgramSenderSocketProvider.class);
    }
}
