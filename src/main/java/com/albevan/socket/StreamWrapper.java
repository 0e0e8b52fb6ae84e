/*
 * Wraps raw byte streams in buffered character readers and writers. Text passing through either
 * side is therefore always encoded or decoded as UTF-8.
 */
package com.albevan.socket;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class StreamWrapper {
    /**
     * The encoding is passed by name. That is why both methods declare
     * UnsupportedEncodingException, even though every Java platform must support UTF-8.
     */
    private static final String ENCODING = "UTF-8";

    public BufferedWriter wrapInBufferedWriter(OutputStream outputStream) throws UnsupportedEncodingException {
        return new BufferedWriter(new OutputStreamWriter(outputStream, ENCODING));
    }

    public BufferedReader wrapInBufferedReader(InputStream inputStream) throws UnsupportedEncodingException {
        return new BufferedReader(new InputStreamReader(inputStream, ENCODING));
    }
}
