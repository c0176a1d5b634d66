package com.midavel.ag;

import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine stand-in: one screen of the game, with its background, touches and scheduled tasks.
 */
public abstract class Screen {
    private final BaseGame owner;
    AtlasRegion background;
    private final List<DelayedTask> tasks = new ArrayList<>();

    /** The engine's transition style is not kept: the stand-in has one. */
    public Screen(BaseGame game, byte transition) {
        owner = game;
    }

    public void setBackground(AtlasRegion region) {
        background = region;
    }

    public void show() {
    }

    public void hide() {
    }

    public abstract void render();

    public abstract void update(float delta);

    public abstract void onBack();

    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    public boolean touchUp(float x, float y, int pointer, int button) {
        return false;
    }

    public boolean touchDragged(float x, float y, int pointer) {
        return false;
    }

    /** Maps view pixels to the game's units, y pointing up. */
    public void unproject(float x, float y, Screen screen, Vector2 out) {
        BaseActivity activity = (BaseActivity) Engine.activity;
        out.x = x * owner.width / activity.view.getWidth();
        out.y = owner.height - y * owner.height / activity.view.getHeight();
    }

    public void schedule(DelayedTask task) {
        tasks.add(task);
    }

    void runTasks(float delta) {
        for (DelayedTask task : new ArrayList<>(tasks)) {
            if (task.tick(delta)) {
                tasks.remove(task);
                task.run();
            }
        }
    }
}
