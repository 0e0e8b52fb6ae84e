/*
 * Reads and writes a Properties set as one file: each load opens, parses and closes a stream, and
 * store creates missing parent folders, then overwrites the whole file.
 */
package com.albevan.file.storage;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps Properties in one plain file.
 */
public class PropertiesStorage {
    private final File _file;

    public PropertiesStorage(String fileName) {
        _file = new File(fileName);
    }

    /**
     * @throws IOException when the file is missing or unreadable.
     */
    public Properties load() throws IOException {
        Properties properties = new Properties();
        // try-with-resources closes the stream even when parsing throws.
        try (InputStream inputStream = Files.asByteSource(_file).openStream()) {
            properties.load(inputStream);
        }
        return properties;
    }

    public void store(Properties properties) throws IOException {
        Files.createParentDirs(_file);
        try (OutputStream outputStream = Files.asByteSink(_file).openStream()) {
            // With a null comment, Properties.store still writes its timestamp line above the
            // entries.
            properties.store(outputStream, null);
        }
    }
}
