/*
 * Each getter and setter first makes sure the stored limits have been copied into the injected
 * in-memory ranges, then reads or updates that copy. Every setter then writes all six limits back
 * through the encrypted properties storage. The limits are kept as six string properties, a
 * minimum and a maximum per range, written with Double.toString and read with Double.parseDouble.
 * When reading the storage throws, the in-memory values are written out instead and kept, which
 * are the 0 to 100 defaults if nothing has set them.
 */
package com.albevan.adaptive.speedForceLimits.infra;

import com.google.inject.Inject;
import com.albevan.adaptive.speedForceLimits.model.CommandRanges;
import com.albevan.adaptive.speedForceLimits.model.Range;
import com.albevan.auth.service.GripperEncryptedPropertiesStorage;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persists the ranges through the encrypted properties storage and keeps the working copy in the
 * in-memory instance; the file is read once, on the first get or set.
 */
public class InUrFileCommandRanges implements CommandRanges {

    private static final Logger LOGGER = LoggerFactory.getLogger(InUrFileCommandRanges.class.getName());

    private static final String POSITION_MINIMUM_KEY = "POSITION_MINIMUM";
    private static final String POSITION_MAXIMUM_KEY = "POSITION_MAXIMUM";

    private static final String SPEED_MINIMUM_KEY = "SPEED_MINIMUM";
    private static final String SPEED_MAXIMUM_KEY = "SPEED_MAXIMUM";

    private static final String FORCE_MINIMUM_KEY = "FORCE_MINIMUM";
    private static final String FORCE_MAXIMUM_KEY = "FORCE_MAXIMUM";


    /**
     * Working copy that the getters return; because it is injected, anything else holding the same
     * instance also sees the loaded and updated values.
     */
    private final InMemoryCommandRanges _inMemoryCommandRanges;
    private final GripperEncryptedPropertiesStorage _gripperEncryptedPropertiesStorage;

    /**
     * Becomes true only after a load finishes without throwing; if parsing a stored value throws,
     * it stays false and the next get or set tries the load again.
     */
    private boolean _arePropertiesLoadedInMemory;

    @Inject
    public InUrFileCommandRanges(InMemoryCommandRanges inMemoryCommandRanges,  GripperEncryptedPropertiesStorage encryptedPropertiesStorage) {
        _inMemoryCommandRanges = inMemoryCommandRanges;
        _gripperEncryptedPropertiesStorage = encryptedPropertiesStorage;
        _arePropertiesLoadedInMemory = false;
    }

    @Override
    public void setPositionRange(Range range) {
        // Loading before setting matters: without it, the write-back below would save the defaults
        // for the two ranges not being set, replacing their stored values.
        loadPropertiesInMemoryIfNotLoaded();
        _inMemoryCommandRanges.setPositionRange(range);
        // Writes all six limits, not only the changed range; a failed write is only logged, so the
        // new range still holds in memory for this instance.
        loadPropertiesFromMemoryAndStoreInFile();
    }

    @Override
    public void setSpeedRange(Range range) {
        loadPropertiesInMemoryIfNotLoaded();
        _inMemoryCommandRanges.setSpeedRange(range);
        loadPropertiesFromMemoryAndStoreInFile();
    }

    @Override
    public void setForceRange(Range range) {
        loadPropertiesInMemoryIfNotLoaded();
        _inMemoryCommandRanges.setForceRange(range);
        loadPropertiesFromMemoryAndStoreInFile();
    }

    @Override
    public Range getPositionRange() {
        loadPropertiesInMemoryIfNotLoaded();
        return _inMemoryCommandRanges.getPositionRange();
    }

    @Override
    public Range getSpeedRange() {
        loadPropertiesInMemoryIfNotLoaded();
        return _inMemoryCommandRanges.getSpeedRange();
    }

    @Override
    public Range getForceRange() {
        loadPropertiesInMemoryIfNotLoaded();
        return _inMemoryCommandRanges.getForceRange();
    }

    private void loadPropertiesInMemoryIfNotLoaded() {
        if(!_arePropertiesLoadedInMemory) {
            loadPropertiesFromFileAndStoreInMemory();
            _arePropertiesLoadedInMemory = true;
        }
    }

    /**
     * Snapshots the in-memory ranges into properties and writes them out; it returns the snapshot
     * so the load fallback can apply it as if it had been read.
     */
    private Properties loadPropertiesFromMemoryAndStoreInFile() {
        Properties properties = loadPropertiesFromMemory();
        try {
            _gripperEncryptedPropertiesStorage.storeProperties(properties);
        } catch (Exception exception) {
            // Only the message is logged and the exception is swallowed, so the calling setter
            // returns normally.
            LOGGER.error("Unable to store properties: " + exception.getMessage());
        }
        return properties;
    }

    private Properties loadPropertiesFromFileAndStoreInMemory() {
        Properties properties;
        try {
            properties = _gripperEncryptedPropertiesStorage.loadProperties();
        } catch (Exception exception) {
            LOGGER.error("Unable to load properties " + exception.getMessage());
            properties = loadPropertiesFromMemoryAndStoreInFile();
        }
        // A missing key makes getProperty return null and parseDouble throw NullPointerException,
        // and a non-numeric value throws NumberFormatException; neither is caught here.
        storePropertiesInMemory(properties);
        return properties;
    }

    /**
     * For example, a speed range of 10 to 80 becomes SPEED_MINIMUM=10.0 and SPEED_MAXIMUM=80.0.
     */
    private Properties loadPropertiesFromMemory() {
        Properties properties = new Properties();
        properties.setProperty(POSITION_MINIMUM_KEY, Double.toString(_inMemoryCommandRanges.getPositionRange().getLowerLimit()));
        properties.setProperty(POSITION_MAXIMUM_KEY, Double.toString(_inMemoryCommandRanges.getPositionRange().getHigherLimit()));
        properties.setProperty(SPEED_MINIMUM_KEY, Double.toString(_inMemoryCommandRanges.getSpeedRange().getLowerLimit()));
        properties.setProperty(SPEED_MAXIMUM_KEY, Double.toString(_inMemoryCommandRanges.getSpeedRange().getHigherLimit()));
        properties.setProperty(FORCE_MINIMUM_KEY, Double.toString(_inMemoryCommandRanges.getForceRange().getLowerLimit()));
        properties.setProperty(FORCE_MAXIMUM_KEY, Double.toString(_inMemoryCommandRanges.getForceRange().getHigherLimit()));
        return properties;
    }

    /**
     * Ranges are applied one at a time, so if parsing the speed limits throws, the position range
     * has already been replaced.
     */
    private void storePropertiesInMemory(Properties properties) {
        _inMemoryCommandRanges.setPositionRange(getPositionRangeFromProperties(properties));
        _inMemoryCommandRanges.setSpeedRange(getSpeedRangeFromProperties(properties));
        _inMemoryCommandRanges.setForceRange(getForceRangeFromProperties(properties));
    }

    /**
     * The minimum key becomes the lower limit and the maximum key the higher limit, taken exactly
     * as stored.
     */
    private Range getPositionRangeFromProperties(Properties properties) {
        return new Range(Double.parseDouble(properties.getProperty(POSITION_MINIMUM_KEY)),
                Double.parseDouble(properties.getProperty(POSITION_MAXIMUM_KEY)));
    }

    private Range getSpeedRangeFromProperties(Properties properties) {
        return new Range(Double.parseDouble(properties.getProperty(SPEED_MINIMUM_KEY)),
                Double.parseDouble(properties.getProperty(SPEED_MAXIMUM_KEY)));
    }

    private Range getForceRangeFromProperties(Properties properties) {
        return new Range(Double.parseDouble(properties.getProperty(FORCE_MINIMUM_KEY)),
                Double.parseDouble(properties.getProperty(FORCE_MAXIMUM_KEY)));
    }



}
