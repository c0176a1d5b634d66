package com.midavel.ag;

/**
 * Engine stand-in: internal files are the app's assets.
 */
public final class Files {
    public FileHandle internal(String path) {
        return new FileHandle(path);
    }
}
