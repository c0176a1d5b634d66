package com.midavel.ag.graphics.g2d;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.midavel.ag.graphics.Color;

/**
 * Engine stand-in: draws regions on an Android Canvas in game units, y pointing up, the game's
 * size scaled to the canvas. Of the colour, only alpha is applied.
 */
public final class SpriteBatch {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();
    private Canvas canvas;
    private float offsetX;
    private float offsetY;

    public void begin(Canvas canvas, float width, float height) {
        this.canvas = canvas;
        canvas.save();
        canvas.scale(canvas.getWidth() / width, -canvas.getHeight() / height);
        canvas.translate(0, -height);
        setColor(1, 1, 1, 1);
    }

    public void end() {
        canvas.restore();
        canvas = null;
    }

    /** Game units at the canvas's lower left corner; a stage sets its camera's here. */
    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void setColor(float r, float g, float b, float alpha) {
        paint.setAlpha(Math.round(255 * Color.clamp(alpha)));
    }

    public void draw(TextureRegion region, float x, float y) {
        draw(region, x, y, region.getRegionWidth(), region.getRegionHeight());
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        draw(region, x, y, 0, 0, width, height, 1, 1, 0);
    }

    /** Rotation is in degrees, counter-clockwise about the origin. */
    public void draw(TextureRegion region, float x, float y, float originX, float originY,
            float width, float height, float scaleX, float scaleY, float rotation) {
        canvas.save();
        canvas.translate(x + originX - offsetX, y + originY - offsetY);
        canvas.rotate(rotation);
        // Flipped back, so the bitmap's top row is drawn at the top.
        canvas.scale(scaleX, -scaleY);
        bounds.set(-originX, originY - height, width - originX, originY);
        canvas.drawBitmap(region.getTexture(), null, bounds, paint);
        canvas.restore();
    }

    /** Draws text whose last line stands on y. */
    void drawText(String[] lines, float x, float y, Paint textPaint) {
        canvas.save();
        canvas.translate(x - offsetX, y - offsetY);
        canvas.scale(1, -1);
        float lineHeight = textPaint.getFontSpacing();
        for (int i = 0; i < lines.length; i++) {
            float baseline = -textPaint.descent() - (lines.length - 1 - i) * lineHeight;
            canvas.drawText(lines[i], 0, baseline, textPaint);
        }
        canvas.restore();
    }
}
