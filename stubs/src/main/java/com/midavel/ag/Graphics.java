package com.midavel.ag;

import com.midavel.ag.graphics.g2d.SpriteBatch;

/**
 * Engine stand-in: the last frame's time and the batch that screens draw with.
 */
public final class Graphics {
    public final SpriteBatch batch = new SpriteBatch();
    float deltaTime;

    public float getDeltaTime() {
        return deltaTime;
    }
}
