package com.midavel.ag.scene.core;

import com.midavel.ag.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine stand-in: actors drawn in the order they were added, the last on top.
 */
public class Group extends Actor {
    private static final int DOWN = 0;
    private static final int UP = 1;
    private static final int DRAGGED = 2;

    private final List<Actor> children = new ArrayList<>();

    public Group(String name) {
        super(name);
    }

    public void addActor(Actor actor) {
        children.add(actor);
        actor.parent = this;
    }

    public void removeActor(Actor actor) {
        if (children.remove(actor)) {
            actor.parent = null;
        }
    }

    public List<Actor> getActors() {
        return children;
    }

    @Override
    protected void update(float delta) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).act(delta);
        }
    }

    @Override
    protected void draw(SpriteBatch batch, float parentAlpha) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).draw(batch, parentAlpha * color.alpha);
        }
    }

    @Override
    protected boolean touchDown(float x, float y, int pointer) {
        return offer(DOWN, x, y, pointer);
    }

    @Override
    protected boolean touchUp(float x, float y, int pointer) {
        return offer(UP, x, y, pointer);
    }

    @Override
    protected boolean touchDragged(float x, float y, int pointer) {
        return offer(DRAGGED, x, y, pointer);
    }

    /** Offers a touch to the children from the top down, each in its own units. */
    private boolean offer(int kind, float x, float y, int pointer) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor child = children.get(i);
            float childX = x - child.x;
            float childY = y - child.y;
            boolean taken = kind == DOWN ? child.touchDown(childX, childY, pointer)
                    : kind == UP ? child.touchUp(childX, childY, pointer)
                    : child.touchDragged(childX, childY, pointer);
            if (taken) {
                return true;
            }
        }
        return false;
    }
}
