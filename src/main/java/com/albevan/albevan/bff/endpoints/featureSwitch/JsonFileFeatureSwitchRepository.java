/*
 * Keeps the list of enabled feature switch identifiers in memory and mirrors it to a JSON array in
 * a file named features inside the injected data directory. The constructor resolves that file and
 * calls load, which reads the list when the file exists or otherwise starts empty and writes it
 * out, so the file exists once construction succeeds. Every public method is synchronized on the
 * instance, and each change that alters the list rewrites the whole file through persist.
 */
package com.albevan.albevan.bff.endpoints.featureSwitch;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/*
* JSON file based feature switch source class.
* */
@Singleton
public class JsonFileFeatureSwitchRepository implements FeatureSwitchRepository
{
    private static final String FILE_NAME = "features";

    private final File _storageFile;
    private final ObjectMapper _mapper;

    private List<String> _featureSwitchIdentifiers;

    @Inject
    public JsonFileFeatureSwitchRepository(@Named("persistedDataDirectory") File dataDirectory) throws IOException
    {
        _storageFile = new File(dataDirectory, FILE_NAME);
        _mapper = new ObjectMapper();

        load();
    }

    @Override
    public synchronized List<String> getEnabledFeatureSwitchIdentifiers() {
        // Returns a copy, so callers can iterate or modify their list without touching the shared
        // one while another thread changes it.
        return new ArrayList<>(_featureSwitchIdentifiers);
    }

    @Override
    public synchronized void addFeatureSwitch(String feature) throws IOException {
        // Adding an identifier already present does nothing and writes nothing.
        if(!_featureSwitchIdentifiers.contains(feature)) {
            _featureSwitchIdentifiers.add(feature);
            try {
                persist();
            } catch (IOException e) {
                // Undo the in-memory add when writing fails, so the list again matches the file,
                // then rethrow to the caller.
                _featureSwitchIdentifiers.remove(feature);
                throw e;
            }
        }
    }

    @Override
    public synchronized void removeFeatureSwitch(String feature) throws IOException {
        if(_featureSwitchIdentifiers.remove(feature)) {
            persist();
        }
    }

    @Override
    public synchronized boolean isFeatureSwitchEnabled(String identifier) {
        return _featureSwitchIdentifiers.contains(identifier);
    }

    private synchronized void load() throws IOException {
        if(_storageFile.exists()) {
            _featureSwitchIdentifiers = _mapper.readValue(_storageFile, new TypeReference<List<String>>() {});
        } else {
            _featureSwitchIdentifiers = new ArrayList<>();
            // Writes the empty list immediately, creating the file on first start.
            persist();
        }
    }

    private synchronized void persist() throws IOException {
        _storageFile.getParentFile().mkdirs();
        _mapper.writerWithDefaultPrettyPrinter().writeValue(_storageFile, _featureSwitchIdentifiers);
    }
}
