package com.albevan.robot.ur.registration;

import com.google.inject.Injector;
import com.google.inject.Key;

/**
 * Tells whether a class has a binding written in a module of an injector or of its parents. A class
 * that Guice would only build just-in-time does not count.
 */
public class ExplicitBindCheck
{
    public boolean isClassExplicitelyBoundInInjector(Injector injector, Class<?> clazz)
    {
        for (Injector current = injector; current != null; current = current.getParent())
        {
            if (current.getBindings().containsKey(Key.get(clazz)))
            {
                return true;
            }
        }
        return false;
    }
}
