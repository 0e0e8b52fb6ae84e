/*
 * Contract for reapplying the tool I/O configuration on demand.
 */
package com.albevan.grippers.toolIO;

public interface ToolIOConfigurationUpdater {

    void updateConfiguration();

}
