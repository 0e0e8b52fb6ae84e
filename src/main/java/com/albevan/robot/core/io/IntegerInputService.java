/*
 * Lists the names of integer inputs, with no lookups or values.
 */
package com.albevan.robot.core.io;

import java.util.List;

public interface IntegerInputService {
    List<String> getInputsName();
}
