package com.midavel.ag.graphics;

/**
 * Engine stand-in: a colour, each part from 0 to 1.
 */
public final class Color {
    public float r;
    public float g;
    public float b;
    public float alpha = 1;

    public Color(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public void set(Color color) {
        r = color.r;
        g = color.g;
        b = color.b;
        alpha = color.alpha;
    }

    public void clamp() {
        r = clamp(r);
        g = clamp(g);
        b = clamp(b);
        alpha = clamp(alpha);
    }

    public static float clamp(float value) {
        return Math.max(0, Math.min(1, value));
    }
}
