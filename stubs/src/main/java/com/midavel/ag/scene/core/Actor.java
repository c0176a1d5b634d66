package com.midavel.ag.scene.core;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.g2d.SpriteBatch;

/**
 * Engine stand-in: something on a stage, at x, y in its parent's units. Touches reach it in its
 * own units; returning true takes the touch.
 */
public abstract class Actor {
    public final String name;
    public Group parent;
    public float x;
    public float y;
    public float width;
    public float height;
    public float originX;
    public float originY;
    public float scaleX = 1;
    public float scaleY = 1;
    public float rotation;
    public final Color color = new Color(1, 1, 1);

    public Actor(String name) {
        this.name = name;
    }

    public void act(float delta) {
        update(delta);
    }

    protected void update(float delta) {
    }

    protected abstract void draw(SpriteBatch batch, float parentAlpha);

    protected boolean touchDown(float x, float y, int pointer) {
        return false;
    }

    protected boolean touchUp(float x, float y, int pointer) {
        return false;
    }

    protected boolean touchDragged(float x, float y, int pointer) {
        return false;
    }
}
