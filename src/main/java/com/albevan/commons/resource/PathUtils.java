package com.albevan.commons.resource;

import java.nio.file.Paths;

public final class PathUtils {

    private PathUtils() {
    }

    /**
     * Joins the parts with the file separator, without doubling it.
     */
    public static String joinPaths(String first, String... more) {
        return Paths.get(first, more).toString();
    }
}
