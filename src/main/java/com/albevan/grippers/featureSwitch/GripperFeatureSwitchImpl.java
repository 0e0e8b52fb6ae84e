package com.albevan.grippers.featureSwitch;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.lang.annotation.Annotation;

/**
 * An implementation of the {@link GripperFeatureSwitch} interface, extending it with initialization of all fields.
 * Allow code to use "new GripperFeatureSwitchImpl({@link GripperFeatureSwitchDescriptor}.value)" and provide
 * a GripperFeatureSwitch annotation to a class.
 */
public final class GripperFeatureSwitchImpl implements GripperFeatureSwitch, Serializable {
  private final GripperFeatureSwitchDescriptor _gripperFeatureSwitchDescriptor;

  /**
   * @param gripperFeatureSwitchDescriptor The {@link GripperFeatureSwitchDescriptor} specifying which annotation needs to be injected.
   */
  public GripperFeatureSwitchImpl(final GripperFeatureSwitchDescriptor gripperFeatureSwitchDescriptor) {
    // A null descriptor would break hashCode, equals and toString, so it is rejected here.
    this._gripperFeatureSwitchDescriptor = Preconditions.checkNotNull(gripperFeatureSwitchDescriptor, "gripperFeatureSwitchDescriptor is null");
  }

  /**
   * Computes the hash code as specified by {@link Annotation#hashCode()}, so that this instance matches a real
   * GripperFeatureSwitch annotation with the same value.
   */
  @Override
  public int hashCode() {
    // Guice matches keys by equals and hashCode. This must equal the hash of a real annotation;
    // with the single member "value", the spec's sum reduces to this one term.
    return (127 * "value".hashCode()) ^ _gripperFeatureSwitchDescriptor.hashCode();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(final Object object) {
    // Accepts any GripperFeatureSwitch, including real annotation instances, so keys built here
    // match those from annotated injection points.
    if (!(object instanceof GripperFeatureSwitch)) {
      return false;
    }
    final GripperFeatureSwitch other = (GripperFeatureSwitch) object;
    return _gripperFeatureSwitchDescriptor.equals(other.value());

  }

  @Override
  public String toString() {
    return "@" + GripperFeatureSwitch.class.getName() + "(value=" + _gripperFeatureSwitchDescriptor.name() + ")";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public GripperFeatureSwitchDescriptor value() {
    return _gripperFeatureSwitchDescriptor;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Class<? extends Annotation> annotationType() {
    // Must return the annotation interface, not this class, for this instance to stand in for the
    // annotation.
    return GripperFeatureSwitch.class;
  }
}
