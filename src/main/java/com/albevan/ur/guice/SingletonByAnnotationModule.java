/*
 * A Guice module that binds a given scope annotation to one SingletonScope instance. Bindings
 * marked with that annotation then yield a single instance through that scope.
 */
package com.albevan.ur.guice;

import com.google.inject.AbstractModule;
import com.google.inject.internal.SingletonScope;

import java.lang.annotation.Annotation;

public class SingletonByAnnotationModule<TAnnotation extends Annotation> extends AbstractModule {

    private final SingletonScope _singletonScope;
    private final Class<? extends Annotation> _annotationClass;

    /**
     * The caller supplies the scope instance, as NodeContributionModule does with its own.
     */
    public SingletonByAnnotationModule(final SingletonScope singletonScope, final Class<TAnnotation> annotationClass) {
        _singletonScope = singletonScope;
        _annotationClass = annotationClass;
    }

    public SingletonByAnnotationModule(final Class<TAnnotation> annotationClass) {
        // With no scope supplied, this module gets its own new SingletonScope.
        this(new SingletonScope(), annotationClass);
    }

    @Override
    protected void configure() {
        bindScope(_annotationClass, _singletonScope);
    }
}
