/*
 * A single-method callback for reacting once Polyscope is considered displayed.
 */
package com.albevan.ur.polyscope;

public interface PolyscopeLifeCycleListener {
    void onPolyscopeConsideredDisplayed();
}
