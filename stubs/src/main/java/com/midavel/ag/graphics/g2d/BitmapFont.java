package com.midavel.ag.graphics.g2d;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.midavel.ag.graphics.Color;

/**
 * Engine stand-in: Android's bold default typeface, 32 game units high at scale 1.
 */
public final class BitmapFont {
    private static final float SIZE = 32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale = 1;

    public BitmapFont() {
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void draw(SpriteBatch batch, String text, float x, float y, float scale,
            Alignment alignment, Color color, float parentAlpha) {
        paint.setTextSize(SIZE * scale);
        paint.setTextAlign(Paint.Align.valueOf(alignment.name()));
        paint.setARGB(Math.round(255 * Color.clamp(color.alpha * parentAlpha)),
                Math.round(255 * Color.clamp(color.r)), Math.round(255 * Color.clamp(color.g)),
                Math.round(255 * Color.clamp(color.b)));
        batch.drawText(text.split("\n"), x, y, paint);
    }
}
