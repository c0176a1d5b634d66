package com.midavel.ag;

import java.io.IOException;
import java.io.InputStream;

/**
 * Engine stand-in: a path under the app's assets.
 */
public final class FileHandle {
    public final String path;

    FileHandle(String path) {
        this.path = path;
    }

    public InputStream read() throws IOException {
        return Engine.activity.getAssets().open(path);
    }
}
