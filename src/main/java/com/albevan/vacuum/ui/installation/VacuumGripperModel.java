/*
 * Lists the supported vacuum gripper models with their display names and converts between those
 * names and the constants for UI selection lists.
 */
package com.albevan.vacuum.ui.installation;

import java.util.ArrayList;
import java.util.List;

public enum VacuumGripperModel {
  EPICK_AIRPICK("EPick / AirPick"),
  POWERPICK("PowerPick"),
  POWERPICK_MULTI("PowerPick Multi");

  private final String _modelName;

  VacuumGripperModel(String modelName) {
    _modelName = modelName;
  }

  /**
   * Names come out in declaration order, so a list built from them lines up with values().
   */
  public static List<String> getNames() {
    List<String> names = new ArrayList<>();
    for (VacuumGripperModel model : values()) {
      names.add(model._modelName);
    }
    return names;
  }

  /**
   * Needs an exact, case-sensitive match; any unknown name, including null, falls through the loop
   * and throws IllegalArgumentException. For example "PowerPick" returns POWERPICK.
   */
  public static VacuumGripperModel fromName(String selectedModel) {
    for (VacuumGripperModel model : values()) {
      if (model._modelName.equals(selectedModel)) {
        return model;
      }
    }

    throw new IllegalArgumentException(selectedModel + " is not a valid vacuum gripper model.");
  }

  /**
   * Both PowerPick variants count; EPICK_AIRPICK or null gives false.
   */
  public static boolean isPowerPick(VacuumGripperModel vacuumGripperModel) {
    return vacuumGripperModel == POWERPICK || vacuumGripperModel == POWERPICK_MULTI;
  }

  public String getName() {
    return _modelName;
  }
}
