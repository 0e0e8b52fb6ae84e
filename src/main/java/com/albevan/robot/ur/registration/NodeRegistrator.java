/*
 * Resolves node service classes from a Guice injector and publishes the instances in the OSGi
 * bundle context. Each registration first asks ExplicitBindCheck whether the class is explicitly
 * bound, and if not it logs an error and throws NodeServiceNotBoundException before any instance
 * is created or registered. The installation and program methods differ only in the service
 * interface under which the instance is published.
 */
package com.albevan.robot.ur.registration;

import com.google.inject.Injector;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodeRegistrator
{
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeRegistrator.class);

    private final BundleContext _bundleContext;
    private final ExplicitBindCheck _explicitBindCheck;

    public NodeRegistrator(BundleContext bundleContext, ExplicitBindCheck explicitBindCheck)
    {
        _bundleContext = bundleContext;
        _explicitBindCheck = explicitBindCheck;
    }

    public <T extends SwingInstallationNodeService> T registerSwingInstallationNodeService(Injector injector, Class<T> classToInject)
    {
        return registerService(injector, SwingInstallationNodeService.class, classToInject);
    }

    public <T extends SwingProgramNodeService> T registerSwingProgramNodeService(Injector injector, Class<T> classToInject)
    {
        return registerService(injector, SwingProgramNodeService.class, classToInject);
    }

    /**
     * The instance is registered under serviceTypeClass rather than its concrete class, so OSGi
     * lookups by the service interface find it. No service properties are passed, and the caller
     * gets back the same instance that was registered.
     */
    public <S, T extends S> T registerService(Injector injector, Class<S> serviceTypeClass, Class<T> classToInject)
    {
        // This check must run before getInstance, because Guice can create an unbound concrete
        // class just in time, and that class would then be registered without ever being declared
        // in the module.
        checkIfNodeServiceWasExplicitelyBound(injector, classToInject);
        T instance = injector.getInstance(classToInject);

        _bundleContext.registerService(serviceTypeClass, instance, null);

        return instance;
    }

    private void checkIfNodeServiceWasExplicitelyBound(Injector injector, Class<?> clazz)
    {
        if (!_explicitBindCheck.isClassExplicitelyBoundInInjector(injector, clazz))
        {
            LOGGER.error(clazz.getName() + " not bound in ioc module");
            throw new NodeServiceNotBoundException(clazz);
        }
    }
}
