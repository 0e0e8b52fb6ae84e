package com.albevan.grippers.featureSwitch;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation describing that a Guice injector can inject a {@link Boolean} into an through the
 * {@link com.albevan.grippers.featureSwitch.GripperFeatureSwitch} annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@BindingAnnotation
public @interface GripperFeatureSwitch {
  /**
   * @return A {@link GripperFeatureSwitchDescriptor} that identifies a boolean to be injected.
   */
  GripperFeatureSwitchDescriptor value();
}
