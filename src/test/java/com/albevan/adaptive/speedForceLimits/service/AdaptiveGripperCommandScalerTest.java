/*
 * Checks that gripper command ranges persist in an encrypted file across fresh instances, and that
 * the scaler maps percentages through those ranges into device units, including a reversed range
 * that clips input outside its source range.
 */
package com.albevan.adaptive.speedForceLimits.service;

import com.albevan.adaptive.speedForceLimits.infra.InMemoryCommandRanges;
import com.albevan.adaptive.speedForceLimits.infra.InUrFileCommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.auth.model.PropertiesEncryptionKey;
import com.albevan.auth.service.BytesEncrypterDecrypter;
import com.albevan.auth.service.GripperEncryptedPropertiesStorage;
import com.albevan.commons.file.storage.BinaryStorage;
import com.albevan.math.Scaler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AdaptiveGripperCommandScalerTest {

    @TempDir
    Path _directory;

    /**
     * Each call builds a new storage and ranges object over the same file, so a later call sees
     * only what earlier ones wrote to disk.
     */
    private InUrFileCommandRanges openRanges(Path file) {
        GripperEncryptedPropertiesStorage storage = new GripperEncryptedPropertiesStorage(
                new BinaryStorage(file.toString()), new BytesEncrypterDecrypter(), new PropertiesEncryptionKey());
        return new InUrFileCommandRanges(new InMemoryCommandRanges(), storage);
    }

    @Test
    void scalesIntoTheRangeStoredOnFile() throws Exception {
        Path file = _directory.resolve("limits/ranges.bin");
        InUrFileCommandRanges ranges = openRanges(file);
        // A file that doesn't exist yet reads as the full percent range and is created by that
        // read.
        assertEquals(Range.PERCENT_RANGE, ranges.getSpeedRange());
        assertTrue(Files.exists(file));

        ranges.setSpeedRange(new Range(20, 60));
        ranges.setForceRange(new Range(0, 40));
        // ISO-8859-1 maps each byte to one character, so this searches the raw file bytes for a
        // plain-text key name.
        assertFalse(new String(Files.readAllBytes(file), "ISO-8859-1").contains("SPEED"));

        InUrFileCommandRanges reopened = openRanges(file);
        assertEquals(new Range(20, 60), reopened.getSpeedRange());
        assertEquals(new Range(0, 40), reopened.getForceRange());
        // A range set on a fresh start, before any read, keeps the others stored on file.
        openRanges(file).setPositionRange(new Range(10, 90));
        assertEquals(new Range(0, 40), openRanges(file).getForceRange());
        AdaptiveGripperCommandScaler scaler = new AdaptiveGripperCommandScaler(reopened, new Scaler());
        // Speed 50 percent lands at 40 within the stored range 20..60, and 40 percent of a
        // 255-unit span is 102; the next line maps it back.
        assertEquals(102.0, scaler.scaleSpeedToDeviceUnits(50), 1e-9);
        assertEquals(50.0, scaler.scaleSpeedFromDeviceUnits(102.0), 1e-9);
        // Force 100 percent is the top of 0..40, which also gives 102.
        assertEquals(102.0, scaler.scaleForceToDeviceUnits(100), 1e-9);
    }

    @Test
    void reversedRangeScalesDownwardAndClipsToItsLimits() {
        Scaler scaler = new Scaler();
        Range reversed = new Range(100, 0);

        // 3 is 30 percent along 0..10, and 30 percent down from 100 toward 0 is 70.
        assertEquals(70.0, scaler.scale(3, new Range(0, 10), reversed), 1e-9);
        // 12 and -1 fall outside 0..10 and clip to the reversed range's ends, 0 and 100.
        assertEquals(0.0, scaler.scale(12, new Range(0, 10), reversed), 1e-9);
        assertEquals(100.0, scaler.scale(-1, new Range(0, 10), reversed), 1e-9);
    }
}
