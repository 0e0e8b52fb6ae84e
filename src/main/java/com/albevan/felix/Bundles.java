/*
 * Copies a classpath resource, byte by byte, into the bundle's data area at the same relative
 * path, creating the parent directories first.
 */
package com.albevan.felix;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.osgi.framework.Bundle;

public class Bundles {
    public static void copyResourceFileToFelixCache(Bundle bundle, String filepath) throws FileNotFoundException, IOException {
        Preconditions.checkNotNull(bundle);
        // An empty path is rejected with IllegalArgumentException; a path made only of slashes
        // passes this check, but then yields no tokens, and the limit call below rejects the count
        // of -1.
        Preconditions.checkArgument(!filepath.isEmpty());

        // Split the path into its directories and the file name
        Iterable<String> tokens = Splitter.on("/").trimResults().omitEmptyStrings().split(filepath);
        // Slashes and blank segments are dropped before joining, so "/a//b/c.txt" gives the tokens
        // [a, b, c.txt], dirs "a/b" and filename "c.txt".
        String dirs = Joiner.on("/").join(Iterables.limit(tokens, Iterables.size(tokens) - 1));
        String filename = Iterables.getLast(tokens);
        File dir = bundle.getDataFile(dirs);

        // Read the file from the bundle's resources and copy it into the bundle's data area
        String resourcePath = dirs.isEmpty() ? filename : dirs + "/" + filename;
        // The leading slash makes the lookup absolute on the classpath, here "/a/b/c.txt", rather
        // than relative to this class's package.
        InputStream inputStream = Bundles.class.getResourceAsStream("/" + resourcePath);
        dir.mkdirs();

        File file = bundle.getDataFile(dirs + "/" + filename);
        // The nested finally blocks close the output before the input, and the input is closed
        // even if opening the output file throws.
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                int nextByte = inputStream.read();
                while (nextByte != -1) {
                    outputStream.write(nextByte);
                    nextByte = inputStream.read();
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    private Bundles() {

    }
}
