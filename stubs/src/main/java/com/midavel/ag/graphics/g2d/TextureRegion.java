package com.midavel.ag.graphics.g2d;

import android.graphics.Bitmap;

/**
 * Engine stand-in: an image to draw, here a whole Android bitmap.
 */
public class TextureRegion {
    private final Bitmap texture;

    public TextureRegion(Bitmap texture) {
        this.texture = texture;
    }

    public Bitmap getTexture() {
        return texture;
    }

    public int getRegionWidth() {
        return texture.getWidth();
    }

    public int getRegionHeight() {
        return texture.getHeight();
    }
}
