package com.albevan.adaptive.speedForceLimits.service;

import com.albevan.adaptive.speedForceLimits.infra.InMemoryCommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.math.Scaler;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AdaptiveGripperCommandScalerTest {

    @Test
    void scalesCommandIntoConfiguredRangeAndBack() {
        InMemoryCommandRanges ranges = new InMemoryCommandRanges();
        AdaptiveGripperCommandScaler scaler = new AdaptiveGripperCommandScaler(ranges, new Scaler());
        ranges.setSpeedRange(new Range(20, 60));

        assertEquals(102.0, scaler.scaleSpeedToDeviceUnits(50), 1e-9);
        assertEquals(50.0, scaler.scaleSpeedFromDeviceUnits(102.0), 1e-9);
        assertEquals(255.0, scaler.scaleForceToDeviceUnits(100), 1e-9);
    }

    @Test
    void reversedRangeScalesDownwardAndClipsToItsLimits() {
        Scaler scaler = new Scaler();
        Range reversed = new Range(100, 0);

        assertEquals(70.0, scaler.scale(3, new Range(0, 10), reversed), 1e-9);
        assertEquals(0.0, scaler.scale(12, new Range(0, 10), reversed), 1e-9);
        assertEquals(100.0, scaler.scale(-1, new Range(0, 10), reversed), 1e-9);
    }
}
