package com.syvavia.Models;

import java.util.List;

/**
 * The icon of a kind of file: its name, the path of its image and the extensions it stands for.
 * A Java class, so Kotlin callers read the path both as `path` and as `getPath()`.
 */
public class FileIcon {
    private final String name;
    private final String path;
    private final List<String> extensions;

    public FileIcon(String name, String path, List<String> extensions) {
        this.name = name;
        this.path = path;
        this.extensions = extensions;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<String> getExtensions() {
        return extensions;
    }
}
