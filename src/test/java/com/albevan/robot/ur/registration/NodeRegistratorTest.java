/*
 * Checks NodeRegistrator with an ExplicitBindCheck. A node service is registered with the OSGi
 * BundleContext only when it is explicitly bound in the injector or its parent. A class that Guice
 * can only build just in time is refused with NodeServiceNotBoundException. The BundleContext is a
 * dynamic proxy that records the first two arguments of any call made on it.
 */
package com.albevan.robot.ur.registration;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.albevan.robot.ur.polyscope.albevanFolder.infra.AlbevanFolderProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class NodeRegistratorTest {

    private final List<Object> _registered = new ArrayList<>();
    private final BundleContext _bundleContext = (BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
            new Class<?>[] {BundleContext.class}, (proxy, method, args) -> {
                _registered.addAll(Arrays.asList(args[0], args[1]));
                return null;
            });
    private final NodeRegistrator _nodeRegistrator = new NodeRegistrator(_bundleContext, new ExplicitBindCheck());

    @Test
    void nodeServiceThatTheInjectorOnlyBuildsJustInTimeIsRefused() {
        Injector injector = Guice.createInjector();
        // Requesting the instance first makes Guice create a just-in-time binding, so the refusal
        // cannot rest on there being no binding at all.
        injector.getInstance(AlbevanFolderProgramNodeService.class);

        assertThrows(NodeServiceNotBoundException.class,
                () -> _nodeRegistrator.registerSwingProgramNodeService(injector, AlbevanFolderProgramNodeService.class));
        assertTrue(_registered.isEmpty());
    }

    @Test
    void nodeServiceBoundInAModuleOfTheInjectorOrItsParentIsRegistered() {
        // The binding lives in the parent, and the child injector has none of its own.
        Injector injector = Guice.createInjector(binder -> binder.bind(AlbevanFolderProgramNodeService.class)).createChildInjector();

        AlbevanFolderProgramNodeService service = _nodeRegistrator.registerSwingProgramNodeService(injector, AlbevanFolderProgramNodeService.class);

        // Registration passes the SwingProgramNodeService interface and the returned service
        // instance as its first two arguments.
        assertEquals(Arrays.asList(SwingProgramNodeService.class, service), _registered);
    }
}
