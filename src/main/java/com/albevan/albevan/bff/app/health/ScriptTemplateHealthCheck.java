/*
 * A health check that always reports healthy and inspects nothing, so it shows only that the check
 * was reached.
 */
package com.albevan.albevan.bff.app.health;

import com.codahale.metrics.health.HealthCheck;

public class ScriptTemplateHealthCheck extends HealthCheck {

    @Override
    protected Result check() throws Exception {
        return Result.healthy();
    }
}
