package com.midavel.ag.scene.core;

import com.midavel.ag.Engine;
import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.g2d.SpriteBatch;

import java.util.List;

/**
 * Engine stand-in: the actors of a screen, seen through a camera of the stage's size.
 */
public class Stage {
    private final float width;
    private final float height;
    private final Camera camera;
    private final Group root = new Group("stage");

    public Stage(float width, float height) {
        this.width = width;
        this.height = height;
        camera = new Camera(width, height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Camera getCamera() {
        return camera;
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void removeActor(Actor actor) {
        root.removeActor(actor);
    }

    public List<Actor> getActors() {
        return root.getActors();
    }

    public void act(float delta) {
        root.act(delta);
    }

    public void draw() {
        SpriteBatch batch = Engine.graphics.batch;
        batch.setColor(1, 1, 1, 1);
        batch.setOffset(left(), bottom());
        root.draw(batch, 1);
        batch.setOffset(0, 0);
    }

    /** Touches come in the view's game units; the camera's offset makes them stage units. */
    public boolean touchDown(int x, int y, int pointer, int button) {
        return root.touchDown(x + left(), y + bottom(), pointer);
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        return root.touchUp(x + left(), y + bottom(), pointer);
    }

    public boolean touchDragged(int x, int y, int pointer) {
        return root.touchDragged(x + left(), y + bottom(), pointer);
    }

    private float left() {
        return camera.position.x - camera.viewportWidth * 0.5f;
    }

    private float bottom() {
        return camera.position.y - camera.viewportHeight * 0.5f;
    }
}
