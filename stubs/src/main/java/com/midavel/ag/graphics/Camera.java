package com.midavel.ag.graphics;

import com.midavel.ag.math.Vector2;

/**
 * Engine stand-in: the view onto a stage, centred on position.
 */
public final class Camera {
    public final Vector2 position = new Vector2();
    public float viewportWidth;
    public float viewportHeight;

    public Camera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        position.x = viewportWidth * 0.5f;
        position.y = viewportHeight * 0.5f;
    }
}
