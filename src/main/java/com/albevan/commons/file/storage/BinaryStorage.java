package com.albevan.commons.file.storage;

import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps raw bytes in one file; every store replaces the whole file.
 */
public class BinaryStorage {
    private final File _file;

    public BinaryStorage(String filePath) {
        _file = new File(filePath);
    }

    /**
     * @throws IOException when the file is missing or unreadable.
     */
    public InputStream load() throws IOException {
        return new ByteArrayInputStream(Files.toByteArray(_file));
    }

    public void store(InputStream inputStream) throws IOException {
        Files.createParentDirs(_file);
        Files.asByteSink(_file).writeFrom(inputStream);
    }
}
