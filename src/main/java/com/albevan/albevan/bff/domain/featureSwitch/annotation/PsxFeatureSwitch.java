package com.albevan.albevan.bff.domain.featureSwitch.annotation;

import com.google.inject.BindingAnnotation;
import com.albevan.albevan.bff.domain.featureSwitch.PsxFeatureSwitchDescriptor;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Use this annotation in code guarded by a feature switch to avoid using strings in code (type safety!).
 * The annotation's property allows to know code affected by a feature switch (using intellij's
 * "find usages" on the feature switch enum value!)
 */
@Retention(RUNTIME)
@Target({FIELD, PARAMETER})
@BindingAnnotation
public @interface PsxFeatureSwitch
{
    // Naming the element value lets usages write the descriptor without a key;
    // PsxFeatureSwitchImpl hashes it under the member name "value".
    PsxFeatureSwitchDescriptor value();
}
