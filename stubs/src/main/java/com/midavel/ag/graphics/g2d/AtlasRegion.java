package com.midavel.ag.graphics.g2d;

import android.graphics.Bitmap;

/**
 * Engine stand-in: a packed image; nothing is trimmed, so packed and original sizes are its own.
 */
public class AtlasRegion extends TextureRegion {
    public final int packedWidth;
    public final int packedHeight;
    public final int originalWidth;
    public final int originalHeight;

    public AtlasRegion(Bitmap texture) {
        super(texture);
        packedWidth = originalWidth = texture.getWidth();
        packedHeight = originalHeight = texture.getHeight();
    }
}
