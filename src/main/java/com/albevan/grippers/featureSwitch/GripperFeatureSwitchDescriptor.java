package com.albevan.grippers.featureSwitch;

import com.albevan.commons.featureSwitch.FeatureSwitchDescriptor;

/**
 * Enumeration of available feature switches for the gripper.
 */
public enum GripperFeatureSwitchDescriptor implements FeatureSwitchDescriptor {
  // @formatter:off
  /* Enables PowerPick Multi configuration in the vacuum installation.*/
  POWER_PICK_MULTI("rq_ppickmulti", "Vacuum installation", "Enables PowerPick Multi configuration.*", true);
  // @formatter:on

  private final String _identifier;
  private final String _affectedNodes;
  private final String _description;
  /**
   * When true, isForcedTrue() reports the switch as forced on; POWER_PICK_MULTI is the only
   * constant and sets it.
   */
  private final boolean _forcedTrue;

  /**
   * Creates a descriptor based on a feature switch name and object/interface affected and its enabled/disabled
   * functionality.
   *
   * @param identifier
   * Unique name of the feature-switch.
   * @param affectedNodes
   * Name of nodes to be affected by the feature switch (for description purpose).
   * @param description
   * Description of the enabled/disabled functionality.
   * @param forcedTrue
   * Should forced to true, true otherwise false.
   */
  private GripperFeatureSwitchDescriptor(String identifier, String affectedNodes, String description,
      boolean forcedTrue) {
    // The fields are final, and enum constants exist once each, so a descriptor's values never
    // change after class load.
    _identifier = identifier;
    _affectedNodes = affectedNodes;
    _description = description;
    _forcedTrue = forcedTrue;
  }

  /**
   * Creates a descriptor based on a feature switch name and object/interface affected and its enabled/disabled
   * functionality.
   * Note that this is not a forced to True descriptor.
   *
   * @param identifier
   * Unique name of the feature-switch.
   * @param affectedNodes
   * Name of nodes to be affected by the feature switch (for description purpose).
   * @param description
   * Description of the enabled/disabled functionality.
   */
  private GripperFeatureSwitchDescriptor(String identifier, String affectedNodes, String description) {
    // Delegates with forcedTrue set to false, so constants declared with three arguments are never
    // forced on.
    this(identifier, affectedNodes, description, false);
  }

  /**
   * The four getters return the constructor arguments unchanged.
   */
  @Override
  public String getIdentifier() {
    return _identifier;
  }

  @Override
  public String getAffectedNodes() {
    return _affectedNodes;
  }

  @Override
  public String getDescription() {
    return _description;
  }

  @Override
  public boolean isForcedTrue() {
    return _forcedTrue;
  }
}
